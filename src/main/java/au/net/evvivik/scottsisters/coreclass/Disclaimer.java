package au.net.evvivik.scottsisters.coreclass;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import au.net.evvivik.scottsisters.R;

/**
 * Shows the bundled disclaimer page in a web view.
 *
 */
public class Disclaimer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acknowledgements);
		// The orientation is fixed and does not follow the sensor.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		WebView disclaimerWebView = (WebView) findViewById(R.id.ackwebview);
		// The page is loaded from the app's bundled assets.
		disclaimerWebView.loadUrl("file:///android_asset/disclaimer.html");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
