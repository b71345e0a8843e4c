/*
 * Runs the intro screen. It sets the layout, fixes the orientation, fills the caption and detail
 * texts, and wires three click targets, each of which starts another activity. The start button
 * opens Home_, the acknowledgement text opens AcknowledgmentsActivity, and the disclaimer text
 * opens Disclaimer. Because none of these handlers finishes this activity, pressing Back from any
 * of those screens returns to the intro.
 */
package au.net.evvivik.scottsisters.coreclass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.tabfragments.Home_;

/******************************************************************************
 * The Class IntroActivity.
 *******************************************************************************/
public class IntroActivity extends Activity {
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_screen);
		// NOSENSOR makes the activity ignore the orientation sensor.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		// All six lookups depend on ids in intro_screen; if an id is missing, findViewById returns
		// null and the setText or setOnClickListener call that follows throws.
		TextView ackTextView = (TextView) findViewById(R.id.acknoweldgementText);
		TextView disclaimerTextView = (TextView) findViewById(R.id.disclaimerText);
		Button startExploringButton = (Button) findViewById(R.id.startExploringButton);
		TextView captionTV = (TextView) findViewById(R.id.captionText);
		TextView subCaptionTV = (TextView) findViewById(R.id.subCaptionText);
		TextView detailsTextTv = (TextView) findViewById(R.id.detailsText);
		
		
		// The embedded line breaks split the sub-caption at fixed points instead of leaving the
		// wrapping to the view.
		subCaptionTV.setText("Butterfly and\nmoth paintings by\nthe Scott sisters");
		captionTV.setText("The Art of Science:");
		detailsTextTv.setText("Explore the scientific paintings of sisters Harriet and Helena Scott, colonial Sydney's most famous natural history artists and see the latest scientific data.");
		startExploringButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(IntroActivity.this,Home_.class));
			}
		});

		ackTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(IntroActivity.this,AcknowledgmentsActivity.class));
			}
		});

		disclaimerTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(IntroActivity.this,Disclaimer.class));
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding items permits an options menu that has nothing in it.
		return true;
	}
}
