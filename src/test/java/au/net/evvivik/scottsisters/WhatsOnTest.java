/*
 * Tests the What's On screen (drawer entry 3) against the stub events feed: the featured event in
 * the banner with the rest listed below, a row or the banner opening details, the contact link, a
 * two-event feed, a stopped server and 12-hour times. events, eventTitles and time read the
 * current screen on each call, so they follow changes to the list and the details.
 */
package au.net.evvivik.scottsisters;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import au.net.evvivik.scottsisters.coreclass.WhatsOn;
import au.net.evvivik.scottsisters.coreclass.WhatsOnSections;
import au.net.evvivik.scottsisters.tabfragments.WhatsOnList;

import org.json.JSONArray;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.FileServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WhatsOnTest extends AppTestBase {

	ListView events() {
		return (ListView) home.findViewById(R.id.list);
	}

	List<String> eventTitles() {
		List<String> titles = new ArrayList<>();
		// Starts after the header rows, because the adapter's count and positions include them.
		for (int i = events().getHeaderViewsCount(); i < events().getAdapter().getCount(); i++) {
			titles.add(((WhatsOn) events().getAdapter().getItem(i)).title);
		}
		return titles;
	}

	String time() {
		return text(home.getWindow().getDecorView(), R.id.time);
	}

	@Test
	public void featuredEventShowsOverItsImageAndTheOtherEventsBelow() throws Exception {
		startHome();
		selectDrawer(3);
		assertTrue(text(home.getWindow().getDecorView(), R.id.whatsonbannerTitle)
				.matches("Scott sisters exhibition\\s+Paintings from the collection\\s*"));
		// The featured event is not repeated in the list below the banner.
		assertEquals(Arrays.asList("Garden moth walk", "Drawing from nature", "Night at the museum"), eventTitles());
		assertTrue(home.findViewById(R.id.whatsonbannerimage).getBackground() != null);
	}

	@Test
	public void aRowOpensItsDetailsAndTheContactButtonOpensTheBrowser() throws Exception {
		startHome();
		selectDrawer(3);
		// Row 2 is Drawing from nature; opening it takes it out of the list, and the banner event,
		// Scott sisters exhibition, takes its place.
		clickRow(events(), 2);
		assertTrue(time().endsWith("12:00 P.M to 01:15 P.M"));
		assertTrue(text(home.getWindow().getDecorView(), R.id.location).endsWith("Studio 2"));
		assertTrue(text(home.getWindow().getDecorView(), R.id.admission).endsWith("$20"));
		assertEquals("A drawing class for adults. Bookings are open.",
				text(home.getWindow().getDecorView(), R.id.whatsonEventsContent));
		assertEquals(Arrays.asList("Garden moth walk", "Scott sisters exhibition", "Night at the museum"), eventTitles());

		// The contact button starts a browser intent for the museum's contact page.
		viewWithText(home.getWindow().getDecorView(), "Contact Australian Museum").performClick();
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals("http://museum.example/contact/General", browser.getDataString());

		// Back closes the details, and innerWhatsOnLinearLayout becomes GONE.
		home.onBackPressed();
		settle();
		assertEquals(View.GONE, home.findViewById(R.id.innerWhatsOnLinearLayout).getVisibility());
	}

	@Test
	public void bannerTapOpensTheFeaturedEvent() throws Exception {
		startHome();
		selectDrawer(3);
		home.findViewById(R.id.whatsonbannerimage).performClick();
		settle();
		assertTrue(time().endsWith("02:30 P.M to 04:00 P.M"));
		assertTrue(text(home.getWindow().getDecorView(), R.id.location).endsWith("Gallery 1, level 2"));
	}

	@Test
	public void aFeedOfTwoEventsFeaturesTheLast() throws Exception {
		// Serves a feed of only the first two stub events from a temp directory, so the second
		// one, Drawing from nature, is featured and only the first is listed.
		JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/api/current_events")), "UTF-8"));
		Path root = Files.createTempDirectory("events");
		Files.createDirectories(root.resolve("api"));
		Files.write(root.resolve("api/current_events"), new JSONArray().put(all.get(0)).put(all.get(1)).toString().getBytes("UTF-8"));
		server.stop();
		// The new server is stored back in server, in place of the stopped one.
		server = new FileServer(root.toFile()).useAsProxy();
		startHome();
		selectDrawer(3);
		assertTrue(text(home.getWindow().getDecorView(), R.id.whatsonbannerTitle).startsWith("Drawing from nature"));
		assertEquals(Arrays.asList("Garden moth walk"), eventTitles());
		home.findViewById(R.id.whatsonbannerimage).performClick();
		settle();
		assertTrue(time().endsWith("12:00 P.M to 01:15 P.M"));
	}

	@Test
	public void withoutTheEventsServiceTheScreenStaysUpEmpty() throws Exception {
		// With the server stopped before start, loading the feed fails; the screen must still stay
		// open, and its list has no adapter.
		server.stop();
		startHome();
		selectDrawer(3);
		assertTrue(screen("WhatsOn") instanceof WhatsOnList);
		assertFalse(home.isFinishing());
		assertNull(events().getAdapter());
	}

	@Test
	public void timesShowNoonAsPmAndMidnightAsTwelveAm() throws Exception {
		startHome();
		selectDrawer(3);
		// With a row open, setUIView is given a hand-built event that has one empty section.
		clickRow(events(), 1);
		WhatsOn night = new WhatsOn();
		night.id = 1;
		night.eventStartAt = "2015-03-08T00:15:00";
		night.eventEndAt = "2015-03-08T12:45:00";
		night.whatsonSections = new ArrayList<>(Arrays.asList(new WhatsOnSections()));
		((WhatsOnList) screen("WhatsOn")).setUIView(night);
		// Hour 00 prints as 12 A.M and hour 12 as 12 P.M, giving 12:15 A.M to 12:45 P.M.
		assertTrue(time(), time().endsWith("12:15 A.M to 12:45 P.M"));
	}
}
