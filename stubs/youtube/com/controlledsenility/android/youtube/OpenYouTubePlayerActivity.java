// Stand-in for the outside YouTube player library (OpenYouTubePlayerActivity).
package com.controlledsenility.android.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the outside YouTube player library, which no registry serves: it plays nothing and
 * shows which video id it was asked to play, from an intent whose data is ytv://<id>.
 */
public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView videoText = new TextView(this);
		videoText.setText("Playing video " + getIntent().getData().getSchemeSpecificPart().replace("//", ""));
		setContentView(videoText);
	}
}
