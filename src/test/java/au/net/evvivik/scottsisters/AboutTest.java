/*
 * Walks the About section from the drawer's About row, checking each page's titles, texts, loaded
 * images and outgoing links, and that Back leads to the page below. Each test starts Home, opens
 * the About row with selectDrawer(2), drives rows through clickRow and ends with backToAbout,
 * which requires the section's root screen to be the About list again.
 */
package au.net.evvivik.scottsisters;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import au.net.evvivik.scottsisters.tabfragments.AboutList;
import au.net.evvivik.scottsisters.tabfragments.BiographyDetailsView;
import au.net.evvivik.scottsisters.tabfragments.EarlyPaintings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

	/**
	 * Clicks the About list row at that position: row 0 opens History, row 1 the People list, rows
	 * 2 and 3 the pages with place and story banners, and row 4 Early Paintings.
	 */
	void openAboutRow(int row) throws Exception {
		clickRow((ListView) home.findViewById(R.id.aboutList), row);
	}

	void backToAbout() throws Exception {
		// Back must pop the section's own stack to its root; settle runs the pop before the top
		// screen and the action bar title are checked.
		home.onBackPressed();
		settle();
		assertTrue(screen("About") instanceof AboutList);
		assertEquals("About", title());
	}

	@Test
	public void historyPlacesAndStoriesShowTheirBannerSectionsAndMoreButton() throws Exception {
		startHome();
		selectDrawer(2);
		// Each entry holds the About row, the banner title view id, the body layout id, the
		// expected banner title, the number of sections and the URL that the body's last view
		// opens.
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
			// The body holds two views before its sections and one after them, so History needs 2
			// + 3 + 1 = 6 children.
			assertEquals(2 + sections + 1, body.getChildCount());
			// The first two sections are laid out on opposite sides: the first section's first
			// child has no ALIGN_PARENT_RIGHT rule, while the second's has it set to TRUE.
			RelativeLayout first = (RelativeLayout) ((LinearLayout) body.getChildAt(2)).getChildAt(0);
			RelativeLayout second = (RelativeLayout) ((LinearLayout) body.getChildAt(3)).getChildAt(0);
			assertEquals(0, ((RelativeLayout.LayoutParams) first.getChildAt(0).getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
			assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) second.getChildAt(0).getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
			// A BitmapDrawable background shows that the section image was fetched and set as the
			// view's background, not left as a resource.
			assertTrue(first.getChildAt(0).getBackground() instanceof BitmapDrawable);

			// The last child is the More button; Robolectric records the browser intent it starts
			// instead of launching it, so its action and URL can be read back.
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
		// Row 0 must show Harriet Scott's name and years.
		assertEquals("Harriet Scott", text(people.getChildAt(0), R.id.peopleListItemImagesNameTextView));
		assertEquals("1830-1907", text(people.getChildAt(0), R.id.peopleListItemImagesYearTextView));

		clickRow(people, 1);
		assertTrue(screen("About") instanceof BiographyDetailsView);
		View page = home.getWindow().getDecorView();
		assertEquals("Helena Scott", title());
		assertEquals("1832-1910", text(page, R.id.peopleDetailsYearTextView));
		// The \s+ lets any spacing or line break stand between the label and its value.
		assertTrue(text(page, R.id.birthDate).matches("Birth date\\s+Sep\\s+1832"));
		assertTrue(text(page, R.id.birthPlace).matches("Birth place\\s+Sydney"));
		assertTrue(text(page, R.id.peopleContent).startsWith("Helena shared the painting"));
		assertTrue(home.findViewById(R.id.peoplebannerimage).getBackground() instanceof BitmapDrawable);
		assertEquals("More at Natural History Gallery", ((Button) home.findViewById(R.id.peopleMuseumContactButton)).getText());

		home.onBackPressed();
		settle();
		assertEquals("People", title());

		// Opens the first biography and presses Back with no settle in between; running the About
		// section's pending transactions first makes the pop take effect before the title is read.
		people.performItemClick(people.getChildAt(0), 0, 0);
		home.onBackPressed();
		section("About").getChildFragmentManager().executePendingTransactions();
		settle();
		assertEquals("People", title());
		backToAbout();
	}

	@Test
	public void earlyPaintingsOpenAndNextPaintingCyclesAmongThem() throws Exception {
		startHome();
		selectDrawer(2);
		// Row 4 opens the Early Paintings list, which must hold two paintings.
		openAboutRow(4);
		assertTrue(screen("About") instanceof EarlyPaintings);
		ListView early = (ListView) home.findViewById(R.id.list);
		assertEquals(2, early.getAdapter().getCount());
		clickRow(early, 0);
		assertEquals("Painting 21", title());
		// Row 2 of the floating bar goes to the next painting; with two paintings the second step
		// wraps back to the first.
		for (String next : new String[] {"Painting 22", "Painting 21"}) {
			clickRow((ListView) home.findViewById(R.id.listfloatingbar), 2);
			assertEquals(next, title());
		}
		// One Back after both steps returns to the list, so moving between paintings must not add
		// back stack steps.
		home.onBackPressed();
		settle();
		assertEquals("Early Paintings", title());
		backToAbout();
	}
}
