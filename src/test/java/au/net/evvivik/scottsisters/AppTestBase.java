/*
 * Base of the app tests: before each test it starts a FileServer over the stubs/server directory,
 * set up with useAsProxy, and stops it after the test. Its helpers start the app as a user would
 * and find sections, screens, views and texts. startHome must run first, since the instance
 * helpers read the Home it stores, and settle follows each action so that the main looper and the
 * background loads can finish.
 */
package au.net.evvivik.scottsisters;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import au.net.evvivik.scottsisters.coreclass.IntroActivity;
import au.net.evvivik.scottsisters.tabfragments.Home;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.FileServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the events and image host stand-in, and walks the app from its start as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected FileServer server;
	protected Home home;

	@Before
	public void startServer() throws Exception {
		server = new FileServer(new File("stubs/server")).useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the app at IntroActivity and taps Start exploring. */
	protected Home startHome() throws Exception {
		IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
		// Tapping Start exploring only records the intent for Home; follow then starts it.
		intro.findViewById(R.id.startExploringButton).performClick();
		home = (Home) follow(intro);
		return home;
	}

	/** Starts the activity that the given one asked for, as the device does. */
	protected static Activity follow(Activity from) throws Exception {
		// Robolectric records started intents instead of launching them; the class named in the
		// intent's component is built with that intent and taken through create, start and resume.
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, next).setup().get();
		settle();
		return activity;
	}

	/** Runs the main thread while background loads finish. */
	protected static void settle() throws InterruptedException {
		// Fifteen rounds each advance the main looper by 50 ms and then sleep 20 ms, so that work
		// on other threads has time to post its results to the main thread and have them run.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	protected void selectDrawer(int position) throws Exception {
		ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
		// The position is passed as both the row position and the row id.
		drawer.performItemClick(drawer.getChildAt(position), position, position);
		settle();
	}

	protected BaseContainerFragment section(String tag) {
		// Looks the section up by its tag in Home's fragment manager; a fragment there that is not
		// a BaseContainerFragment fails the cast.
		return (BaseContainerFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The screen on top of a drawer section. */
	protected Fragment screen(String tag) {
		return section(tag).getChildFragmentManager().findFragmentById(R.id.container_framelayout);
	}

	protected static void clickRow(ListView list, int position) throws Exception {
		// A fresh row view is built by the adapter with no view to recycle, so the row need not be
		// on screen or laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every text shown under root, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		// Only a TextView's own visibility is checked, so the texts inside a hidden group are
		// still listed.
		if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
			out.add(((TextView) root).getText().toString());
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	protected static View viewWithText(View root, String text) {
		// contentEquals compares the shown CharSequence, which need not be a String; the search is
		// depth first, returns the first match and gives null when nothing matches.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected String title() {
		return home.getActionBar().getTitle().toString();
	}
}
