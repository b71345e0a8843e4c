package au.net.evvivik.scottsisters;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import au.net.evvivik.scottsisters.coreclass.Biographies;
import au.net.evvivik.scottsisters.coreclass.Histories;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.coreclass.Places;
import au.net.evvivik.scottsisters.coreclass.Stories;
import au.net.evvivik.scottsisters.jsonhelper.ParseJson;
import au.net.evvivik.scottsisters.tabfragments.AboutList;
import au.net.evvivik.scottsisters.tabfragments.BiographyDetailsView;
import au.net.evvivik.scottsisters.tabfragments.EarlyPaintings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

	void openAboutRow(int row) throws Exception {
		clickRow((ListView) home.findViewById(R.id.aboutList), row);
	}

	void backToAbout() throws Exception {
		home.onBackPressed();
		settle();
		assertTrue(screen("About") instanceof AboutList);
		assertEquals("About", title());
	}

	@Test
	public void historyPlacesAndStoriesShowTheirBannerSectionsAndMoreButton() throws Exception {
		startHome();
		selectDrawer(2);
		Object[][] pages = {
				{0, R.id.bannerTitle, R.id.history_item_relative_layout, "A family of naturalists", 3,
						"http://gallery.example/Beauty-from-Nature-art-of-the-Scott-Sisters"},
				{2, R.id.placebannerTitle, R.id.place_item_relative_layout, "Where they painted", 2,
						"http://gallery.example/Beauty-from-Nature"},
				{3, R.id.storybannerTitle, R.id.story_item_relative_layout, "From egg to plate", 2,
						"http://collection.example/Beauty-from-Nature-art-of-the-Scott-Sisters"}};
		for (Object[] page : pages) {
			openAboutRow((Integer) page[0]);
			assertEquals(page[3], text(home.getWindow().getDecorView(), (Integer) page[1]));
			LinearLayout body = (LinearLayout) home.findViewById((Integer) page[2]);
			int sections = (Integer) page[4];
			assertEquals(2 + sections + 1, body.getChildCount());
			RelativeLayout first = (RelativeLayout) ((LinearLayout) body.getChildAt(2)).getChildAt(0);
			RelativeLayout second = (RelativeLayout) ((LinearLayout) body.getChildAt(3)).getChildAt(0);
			assertEquals(0, ((RelativeLayout.LayoutParams) first.getChildAt(0).getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
			assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) second.getChildAt(0).getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
			assertTrue(first.getChildAt(0).getBackground() instanceof BitmapDrawable);

			body.getChildAt(body.getChildCount() - 1).performClick();
			Intent browser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(page[5], browser.getDataString());
			backToAbout();
		}
	}

	@Test
	public void peopleListTheirYearsAndARowOpensTheBiography() throws Exception {
		startHome();
		selectDrawer(2);
		openAboutRow(1);
		ListView people = (ListView) home.findViewById(R.id.peopleImagelist);
		assertEquals("Harriet Scott", text(people.getChildAt(0), R.id.peopleListItemImagesNameTextView));
		assertEquals("1830-1907", text(people.getChildAt(0), R.id.peopleListItemImagesYearTextView));

		clickRow(people, 1);
		assertTrue(screen("About") instanceof BiographyDetailsView);
		View page = home.getWindow().getDecorView();
		assertEquals("Helena Scott", title());
		assertEquals("1832-1910", text(page, R.id.peopleDetailsYearTextView));
		assertTrue(text(page, R.id.birthDate).matches("Birth date\\s+Sep\\s+1832"));
		assertTrue(text(page, R.id.birthPlace).matches("Birth place\\s+Sydney"));
		assertTrue(text(page, R.id.peopleContent).startsWith("Helena shared the painting"));
		assertTrue(home.findViewById(R.id.peoplebannerimage).getBackground() instanceof BitmapDrawable);
		assertEquals("More at Natural History Gallery", ((Button) home.findViewById(R.id.peopleMuseumContactButton)).getText());

		home.onBackPressed();
		settle();
		assertEquals("People", title());
		backToAbout();
	}

	@Test
	public void earlyPaintingsOpenAndNextPaintingCyclesAmongThem() throws Exception {
		startHome();
		selectDrawer(2);
		openAboutRow(4);
		assertTrue(screen("About") instanceof EarlyPaintings);
		ListView early = (ListView) home.findViewById(R.id.list);
		assertEquals(2, early.getAdapter().getCount());
		clickRow(early, 0);
		assertEquals("Painting 21", title());
		for (String next : new String[] {"Painting 22", "Painting 21"}) {
			clickRow((ListView) home.findViewById(R.id.listfloatingbar), 2);
			assertEquals(next, title());
		}
		home.onBackPressed();
		settle();
		assertEquals("Early Paintings", title());
		backToAbout();
	}

	@Test
	public void parseJsonReadsEachBundledFile() {
		ParseJson parser = new ParseJson(RuntimeEnvironment.getApplication());
		ArrayList<Illustrations> paintings = parser.GetIllustrationDataList();
		assertEquals(10, paintings.size());
		assertEquals(102, paintings.get(0).nextId);
		assertEquals(-1, paintings.get(9).nextId);
		assertEquals("http://images.example/paintings/101.png", paintings.get(0).rawImageUrl);
		assertEquals(1, paintings.get(0).creaturesList.get(1).hotspotImage.getId());
		assertEquals(paintings.get(0), paintings.get(0).creaturesList.get(0).illustraion);

		Histories history = parser.getHistoriesData();
		assertEquals("A family of naturalists", history.title);
		assertEquals(3, history.historySections.size());
		assertEquals("http://images.example/about/section.png", history.historySections.get(0).size_100_100_imageUrl);

		Places places = parser.getPlacesData();
		assertEquals("Where they painted", places.title);
		assertEquals(2, places.placeSections.size());

		Stories stories = parser.getStoriesData();
		assertEquals("From egg to plate", stories.title);
		assertEquals("Drawing on stone", stories.storySections.get(1).title);

		ArrayList<Biographies> people = parser.getBiographiesData();
		assertEquals(2, people.size());
		assertEquals("1830-03-19T00:00:00", people.get(0).bornAt);
		assertNotNull(people.get(0).biographyDetails.size_640_640_imageUrl);
	}

	@Test
	public void biographyMonthsCountFromOne() {
		BiographyDetailsView biography = new BiographyDetailsView();
		assertEquals("January", biography.getMonth(1));
		assertEquals("December", biography.getMonth(12));
	}
}
