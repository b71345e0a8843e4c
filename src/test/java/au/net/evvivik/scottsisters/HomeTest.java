/*
 * Checks Home's drawer, Back and share behaviour: drawer rows swap in their sections and set the
 * title, Back first pops the open section's own stack and then finishes Home, and the share intent
 * streams a bundled image through the app's content provider.
 */
package au.net.evvivik.scottsisters;

import android.content.Intent;
import android.net.Uri;
import android.widget.ActivityChooserModel;
import android.widget.ListView;
import android.widget.ShareActionProvider;

import au.net.evvivik.scottsisters.tabfragments.AboutList;
import au.net.evvivik.scottsisters.tabfragments.History;
import au.net.evvivik.scottsisters.tabfragments.PaintingTabs;
import au.net.evvivik.scottsisters.tabfragments.VideosList;
import au.net.evvivik.scottsisters.tabfragments.WhatsOnList;

import org.junit.Test;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

	@Test
	public void drawerRowsSwapInTheirSectionsAndSetTheTitle() throws Exception {
		startHome();
		// The Paintings section is shown at start, opening on its tabs.
		assertTrue(screen("Paintings") instanceof PaintingTabs);
		selectDrawer(1);
		assertEquals("Videos", title());
		// Videos is checked directly by its tag in Home's fragment manager, not through a
		// section's screen.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("Videos") instanceof VideosList);
		selectDrawer(2);
		assertEquals("About", title());
		assertTrue(screen("About") instanceof AboutList);
		selectDrawer(3);
		assertEquals("What's On", title());
		assertTrue(screen("WhatsOn") instanceof WhatsOnList);
		selectDrawer(0);
		assertEquals("Paintings", title());
	}

	@Test
	public void backPopsTheSectionStackThenFinishes() throws Exception {
		startHome();
		selectDrawer(2);
		clickRow((ListView) home.findViewById(R.id.aboutList), 0);
		assertTrue(screen("About") instanceof History);
		home.onBackPressed();
		settle();
		assertTrue(screen("About") instanceof AboutList);
		assertEquals("About", title());
		// All five About rows must be shown again after the pop.
		assertEquals(5, ((ListView) home.findViewById(R.id.aboutList)).getChildCount());
		assertFalse(home.isFinishing());
		// At the section's root there is nothing left to pop, so this Back must finish Home.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backInVideosFinishesHome() throws Exception {
		startHome();
		selectDrawer(1);
		// In Videos the first Back already finishes Home.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void shareIntentStreamsTheBundledImageThroughTheProvider() throws Exception {
		startHome();
		// The intent given to the share action provider is read from the chooser model for the
		// default share history file.
		Intent share = ActivityChooserModel.get(home, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://au.net.evvivik.scottsisters/artofscience.jpg", stream.toString());
		// Opening the URI goes through ShareImageProvider, which serves the asset named by the
		// URI's last segment, artofscience.jpg.
		try (InputStream image = home.getContentResolver().openInputStream(stream)) {
			// A JPEG file begins with the bytes 0xFF 0xD8, so these two reads show that the image
			// data came through.
			assertEquals(0xFF, image.read());
			assertEquals(0xD8, image.read());
		}
	}
}
