/*
 * Checks the intro screen under Robolectric: its caption and button text, that Start exploring
 * leads to a Home_ screen titled Paintings, and that the acknowledgements and disclaimer links
 * each open their own activity, whose WebView loads a page bundled in the app's assets.
 */
package au.net.evvivik.scottsisters;

import android.app.Activity;
import android.webkit.WebView;

import au.net.evvivik.scottsisters.coreclass.AcknowledgmentsActivity;
import au.net.evvivik.scottsisters.coreclass.Disclaimer;
import au.net.evvivik.scottsisters.coreclass.IntroActivity;
import au.net.evvivik.scottsisters.tabfragments.Home_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroTest extends AppTestBase {

	@Test
	public void introShowsItsCaptionsAndStartExploringOpensHome() throws Exception {
		IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
		assertEquals("The Art of Science:", text(intro.getWindow().getDecorView(), R.id.captionText));
		assertEquals("Start exploring", text(intro.getWindow().getDecorView(), R.id.startExploringButton));
		// The click only asks for a new activity; follow(intro) gives the screen it started, which
		// must be Home_.
		intro.findViewById(R.id.startExploringButton).performClick();
		Activity home = follow(intro);
		assertTrue(home instanceof Home_);
		assertEquals("Paintings", home.getActionBar().getTitle());
	}

	@Test
	public void acknowledgementsLinkOpensTheBundledCredits() throws Exception {
		assertLinkOpensPage(R.id.acknoweldgementText, AcknowledgmentsActivity.class, "credits.html");
	}

	@Test
	public void disclaimerLinkOpensTheBundledDisclaimer() throws Exception {
		assertLinkOpensPage(R.id.disclaimerText, Disclaimer.class, "disclaimer.html");
	}

	private void assertLinkOpensPage(int link, Class<?> pageActivity, String asset) throws Exception {
		IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
		intro.findViewById(link).performClick();
		Activity page = follow(intro);
		assertEquals(pageActivity, page.getClass());
		WebView webView = (WebView) page.findViewById(R.id.ackwebview);
		assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
	}
}
