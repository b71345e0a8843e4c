/*
 * Checks the painting list, the featured pager and the scientific-names tab on the Home screen
 * against the stub backend. It then tests PaintingList's early and featured filters, and
 * ScientificNamesList's duplicate check, on hand-built objects. The painting and creature
 * factories at the end set only the fields those checks read.
 */
package au.net.evvivik.scottsisters;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import au.net.evvivik.scottsisters.coreclass.Creatures;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.coreclass.ScientificNames;
import au.net.evvivik.scottsisters.tabfragments.PaintingDetails;
import au.net.evvivik.scottsisters.tabfragments.PaintingList;
import au.net.evvivik.scottsisters.tabfragments.ScientificListImages;
import au.net.evvivik.scottsisters.tabfragments.ScientificNamesList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaintingsTest extends AppTestBase {

	@Test
	public void paintingListShowsTheNonEarlyPaintingsWithImagesFromTheHost() throws Exception {
		startHome();
		ListView list = (ListView) home.findViewById(R.id.list);
		// The list has one row ahead of the eight paintings; row 1 holds painting 11, with a
		// 900-pixel-wide image fetched from the server.
		assertEquals(1 + 8, list.getAdapter().getCount());
		assertEquals("11", text(list.getChildAt(1), R.id.amsRef));
		ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.image);
		assertEquals(900, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// Row 2 opens painting 12 in the Paintings tab.
		clickRow(list, 2);
		assertTrue(screen("Paintings") instanceof PaintingDetails);
		assertEquals("Painting 12", title());
	}

	@Test
	public void featuredPagerHasSixPagesAndATapOpensTheShownPainting() throws Exception {
		startHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		// The pager has six pages; after moving to page 2, a DOWN and an UP 10 ms apart at (100,
		// 100) count as a tap and open painting 13.
		assertEquals(6, pager.getAdapter().getCount());
		assertTrue(texts(pager).containsAll(Arrays.asList("FEATURED PAINTING", "11")));

		pager.setCurrentItem(2);
		settle();
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 100, 100, 0));
		settle();
		assertTrue(screen("Paintings") instanceof PaintingDetails);
		assertEquals("Painting 13", title());
	}

	@Test
	public void scientificNamesOpenTheirPaintingOrTheListOfThem() throws Exception {
		// Tab 1 of the Paintings tab host is the scientific-names list.
		startHome();
		((FragmentTabHost) screen("Paintings").getView()).getTabWidget().getChildTabViewAt(1).performClick();
		settle();
		ListView names = (ListView) home.findViewById(R.id.scientificNameList);
		List<String> commonNames = new ArrayList<>();
		for (int i = 0; i < names.getAdapter().getCount(); i++) {
			commonNames.add(((ScientificNames) names.getAdapter().getItem(i)).commonName);
		}
		// Eight names, in alphabetical order of common name.
		assertEquals(Arrays.asList("Blue triangle", "Caper white", "Common crow", "Emperor gum moth",
				"Mottled cup moth", "Orchard swallowtail", "Striped hawk moth", "Wood white"), commonNames);

		// Row 2, Common crow, appears in three paintings, so it opens a list of them; row 1 of
		// that list opens painting 14.
		clickRow(names, 2);
		assertTrue(screen("Paintings") instanceof ScientificListImages);
		ListView images = (ListView) home.findViewById(R.id.scientificNamesImagelist);
		assertEquals(3, images.getAdapter().getCount());
		clickRow(images, 1);
		assertEquals("Painting 14", title());

		// Two backs return to the names list. Row 0, Blue triangle, opens painting 16 directly
		// instead of a list.
		home.onBackPressed();
		home.onBackPressed();
		settle();
		clickRow((ListView) home.findViewById(R.id.scientificNameList), 0);
		assertTrue(screen("Paintings") instanceof PaintingDetails);
		assertEquals("Painting 16", title());
	}

	@Test
	public void earlyPaintingsAreLinkedInARing() {
		PaintingList list = new PaintingList();
		// Input is 1 early, null, 2 not early, 3 early, 4 early. Nulls and non-early paintings are
		// dropped, and each kept painting's nextId names the next early one, with the last
		// wrapping to the first: 1→3, 3→4, 4→1.
		List<Illustrations> early = list.getEarlyPaintingList(new ArrayList<>(Arrays.asList(
				painting(1, true, false), null, painting(2, false, false), painting(3, true, false), painting(4, true, false))));
		assertEquals(3, early.get(0).nextId);
		assertEquals(4, early.get(1).nextId);
		assertEquals(1, early.get(2).nextId);

		// A lone early painting points to itself.
		List<Illustrations> single = list.getEarlyPaintingList(new ArrayList<>(Arrays.asList(painting(7, true, false))));
		assertEquals(7, single.get(0).nextId);
	}

	@Test
	public void featuredFilterKeepsFeaturedPaintingsInOrder() {
		// Keeps featured paintings in input order and skips null; painting 3 stays even though it
		// is also early.
		List<Illustrations> featured = new PaintingList().getFeaturedPaintingList(new ArrayList<>(Arrays.asList(
				painting(1, false, true), null, painting(2, false, false), painting(3, true, true))));
		assertEquals(2, featured.size());
		assertEquals(1, featured.get(0).id);
		assertEquals(3, featured.get(1).id);
	}

	@Test
	public void namesGroupingSkipsUnknownSpeciesAndRepeatsInOnePainting() {
		ScientificNamesList names = new ScientificNamesList();
		Illustrations one = painting(1, false, false);
		Illustrations two = painting(2, false, false);
		ArrayList<Creatures> kept = new ArrayList<>(Arrays.asList(creature("Caper white", "Belenois java", one)));
		// true means the creature is already covered: same common and scientific name in the same
		// painting. A different painting or a different scientific name gives false. Unknown
		// species gives true even against an empty list, so it is skipped.
		assertTrue(names.ifExistsRecord(kept, creature("Caper white", "Belenois java", one)));
		assertFalse(names.ifExistsRecord(kept, creature("Caper white", "Belenois java", two)));
		assertFalse(names.ifExistsRecord(kept, creature("Caper white", "Pieris teutonia", one)));
		assertTrue(names.ifExistsRecord(new ArrayList<Creatures>(), creature("Unknown", "Unknown species", one)));
	}

	static Illustrations painting(int id, boolean early, boolean featured) {
		Illustrations painting = new Illustrations();
		painting.id = id;
		painting.earlyPainting = early;
		painting.featured = featured;
		return painting;
	}

	static Creatures creature(String commonName, String scientificName, Illustrations painting) {
		Creatures creature = new Creatures();
		creature.commonName = commonName;
		creature.scientificName = scientificName;
		creature.illustration = painting;
		return creature;
	}
}
