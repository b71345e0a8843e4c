package au.net.evvivik.scottsisters.coreclass;

import android.os.Bundle;
import android.webkit.WebView;

import au.net.evvivik.scottsisters.R;

/**
 * Shows the bundled disclaimer page in the acknowledgements screen's web view.
 *
 */
public class Disclaimer extends AcknowledgmentsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView disclaimerWebView = (WebView) findViewById(R.id.ackwebview);
		// The page is loaded from the app's bundled assets, in place of the credits.
		disclaimerWebView.loadUrl("file:///android_asset/disclaimer.html");
	}
}
