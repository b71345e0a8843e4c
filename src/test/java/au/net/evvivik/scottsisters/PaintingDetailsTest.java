/*
 * Drives the painting detail screen inside the Home activity: a list row opens a painting behind a
 * progress dialog, the floating side bar (rows found by the string each holds) switches hotspots,
 * info, full screen and next painting, and raw touch events give taps and a double-tap zoom. The
 * helpers keep the current photo and side bar in fields, so openFirstPainting must run before
 * sideBar, tap or fitScale. The side bar is read again after a step that brings up a new painting.
 * Positions are checked against the 900 by 1200 image, scaled to fit the view and centred in it.
 */
package au.net.evvivik.scottsisters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.webkit.WebView;

import au.net.evvivik.scottsisters.coreclass.Creatures;
import au.net.evvivik.scottsisters.demohotspot.MainActivity;
import au.net.evvivik.scottsisters.lib.photoview.PhotoViewAttacher;
import au.net.evvivik.scottsisters.tabfragments.Home;
import au.net.evvivik.scottsisters.tabfragments.PaintingList;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaintingDetailsTest extends AppTestBase {
	ImageView photo;
	ListView sideBar;

	/** Opens the first painting of the list; its creatures are at (200, 670) and (380, 470) raw. */
	void openFirstPainting() throws Exception {
		startHome();
		// Row 1 opens the first painting, which the ring test shows to be Painting 11.
		clickRow((ListView) home.findViewById(R.id.list), 1);
		photo = (ImageView) home.findViewById(R.id.iv_photo);
		sideBar = (ListView) home.findViewById(R.id.listfloatingbar);
	}

	/**
	 * Reads the static current illustration kept by PaintingList, so it always gives the creatures
	 * of the painting opened last.
	 */
	List<Creatures> creatures() {
		return PaintingList.currIllustrationObject.creaturesList;
	}

	/**
	 * Clicks every row whose adapter item equals item, e.g. "Hotspot"; the loop goes on after a
	 * match.
	 */
	void sideBar(String item) throws Exception {
		for (int i = 0; i < sideBar.getAdapter().getCount(); i++) {
			if (item.equals(sideBar.getAdapter().getItem(i))) {
				clickRow(sideBar, i);
			}
		}
	}

	/**
	 * Both halves of a gesture must be given the same downTime; the event time is always the
	 * current uptime.
	 */
	void touch(View view, long downTime, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/**
	 * The 60 ms idle between DOWN and UP moves the main looper clock on, so the press lasts as a
	 * finger's would.
	 */
	void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		touch(view, now, MotionEvent.ACTION_DOWN, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		touch(view, now, MotionEvent.ACTION_UP, x, y);
	}

	/** The scale at which the painting fits the view. */
	float fitScale() {
		// Example: a 1080 by 1600 view gives min(1.2, 1.333) = 1.2, so the width sets the scale
		// and the image is shown at 1080 by 1440.
		return Math.min(photo.getWidth() / 900f, photo.getHeight() / 1200f);
	}

	@Test
	public void paintingOpensWithAProgressDialogAndFitsTheDownloadedImage() throws Exception {
		startHome();
		ListView list = (ListView) home.findViewById(R.id.list);
		// Clicked directly and not yet settled, so the progress dialog can be seen while the image
		// is still loading.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		settle();
		assertFalse(dialog.isShowing());
		photo = (ImageView) home.findViewById(R.id.iv_photo);
		assertEquals(1200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
		// PhotoViewAttacher keeps the displayed width in a static field; it must equal 900 times
		// the fit scale, within half a pixel.
		assertEquals(900 * fitScale(), PhotoViewAttacher.displayImageRectangleWidth, 0.5f);
	}

	@Test
	public void rotatingWhileThePaintingDownloadsReopensThePaintings() throws Exception {
		startHome();
		ListView list = (ListView) home.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Recreates the activity, as a rotation does, while the download is still in flight.
		home.recreate();
		settle();
		Activity rotated = null;
		// The recreated activity is looked up among the resumed ones; the loop keeps the last one
		// that is a Home.
		for (Activity resumed : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
			rotated = resumed instanceof Home ? resumed : rotated;
		}
		// It must be a new instance, and it must be back on the Paintings title.
		assertTrue(rotated != home);
		assertEquals("Paintings", rotated.getActionBar().getTitle());
	}

	@Test
	public void hotspotsSitOnTheirCreaturesAndFollowADoubleTapZoom() throws Exception {
		openFirstPainting();
		sideBar("Hotspot");
		// Index 1 is the striped hawk moth, the creature whose names the bubble test reads.
		Creatures hawk = creatures().get(1);
		assertEquals(View.VISIBLE, hawk.hotspotImage.getVisibility());
		assertNotNull(hawk.hotspotImage.getDrawable());
		assertHotspotAt(hawk, fitScale());

		// Two DOWN/UP pairs at the view centre, 100 ms apart, fall inside the platform double-tap
		// timeout, so they count as one double tap.
		long now = SystemClock.uptimeMillis();
		float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
		touch(photo, now, MotionEvent.ACTION_DOWN, x, y);
		touch(photo, now, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long second = SystemClock.uptimeMillis();
		touch(photo, second, MotionEvent.ACTION_DOWN, x, y);
		touch(photo, second, MotionEvent.ACTION_UP, x, y);
		settle();
		// The double tap zooms by 1.75 from the fit scale, e.g. 900 × 1.2 × 1.75 = 1890 pixels
		// wide, within one pixel.
		assertEquals(900 * fitScale() * 1.75f, PhotoViewAttacher.displayImageRectangleWidth, 1f);
		assertHotspotAt(hawk, fitScale() * 1.75f);
		// The hotspot radius must scale the same way: a raw 90 at 1.2 × 1.75 = 2.1 gives 189.
		assertEquals(Math.round(90 * fitScale() * 1.75f), hawk.zoomedRadius, 1);
	}

	/** The hotspot's centre lies on the creature's raw centre scaled into the displayed image. */
	void assertHotspotAt(Creatures creature, float scale) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) creature.hotspotImage.getLayoutParams();
		// The image is centred, so its left edge is the view centre minus half of 900 scaled, and
		// its top the centre minus half of 1200 scaled; a 1080 by 1600 view at 1.2 gives left 0
		// and top 80.
		float left = photo.getWidth() / 2f - 450 * scale;
		float top = photo.getHeight() / 2f - 600 * scale;
		// The hotspot's middle must lie on the scaled creature centre within 2 pixels, e.g.
		// centreX 200 at 1.2 gives 0 + 240.
		assertEquals(left + creature.centreX * scale, params.leftMargin + params.width / 2f, 2f);
		assertEquals(top + creature.centreY * scale, params.topMargin + params.height / 2f, 2f);
		// translatedCentreX must match the left margin, which is the hotspot's left edge and not
		// its centre.
		assertEquals(params.leftMargin, creature.translatedCentreX);
	}

	@Test
	public void hotspotTapOpensTheNamesBubbleWhoseTapOpensTheWebPage() throws Exception {
		openFirstPainting();
		sideBar("Hotspot");
		// Clicking the hotspot shows the names bubble and also makes iv_transparent visible.
		creatures().get(1).hotspotImage.performClick();
		View bubble = home.findViewById(R.id.subView);
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals("Hippotion celerio", text(bubble, R.id.scientificName));
		assertEquals("Striped hawk moth", text(bubble, R.id.commonName));
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_transparent).getVisibility());

		// Clicking the bubble opens a popup whose WebView loads the creature's ala_info page on
		// the backend, addressed by its id.
		bubble.performClick();
		PopupWindow webPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(webPopup.isShowing());
		WebView page = (WebView) webPopup.getContentView().findViewById(R.id.webView);
		assertEquals("http://gallery-backend.example/creatures/" + creatures().get(1).id + "/ala_info",
				shadowOf(page).getLastLoadedUrl());
		webPopup.getContentView().findViewById(R.id.imageClosePaintingInfoPopUp).performClick();
		assertFalse(webPopup.isShowing());

		// A tap near the bottom middle of the photo, followed by 400 ms idle (past the double-tap
		// timeout), must hide the bubble.
		tap(photo, photo.getWidth() / 2f, photo.getHeight() - 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.INVISIBLE, bubble.getVisibility());
	}

	@Test
	public void paintingInfoShowsTheCreaturesOrThePaintingsInfo() throws Exception {
		openFirstPainting();
		sideBar("PaintingInfo");
		// The first painting's info starts with one creature's name and lists the others and the
		// illustrator; shown is passed as the message so a failure prints the text.
		PopupWindow info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		String shown = text(info.getContentView(), R.id.paintingInfoText);
		assertTrue(shown, shown.startsWith("Emperor gum moth"));
		assertTrue(shown, shown.contains("Striped hawk moth"));
		assertTrue(shown, shown.contains("Illustrator: Harriet Scott"));
		info.getContentView().findViewById(R.id.imageClosePaintingInfoPopUp).performClick();
		assertFalse(info.isShowing());

		// On painting 12, the side bar is read again from home, and the info starts with the
		// painting's own text instead of a creature name.
		sideBar("NextPainting");
		assertEquals("Painting 12", title());
		sideBar = (ListView) home.findViewById(R.id.listfloatingbar);
		sideBar("PaintingInfo");
		shown = text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				R.id.paintingInfoText);
		assertTrue(shown, shown.startsWith("Painted from larvae raised on citrus"));
	}

	@Test
	public void nextPaintingFollowsTheRingAndBackReturnsToTheList() throws Exception {
		openFirstPainting();
		// Seven steps go from painting 11 to 18 and the eighth wraps back to 11, so the ring holds
		// the eight listed paintings.
		for (int i = 0; i < 7; i++) {
			sideBar("NextPainting");
			sideBar = (ListView) home.findViewById(R.id.listfloatingbar);
		}
		assertEquals("Painting 18", title());
		sideBar("NextPainting");
		assertEquals("Painting 11", title());
		// Back leaves the detail screen: the photo view is gone and the title reads Paintings
		// again.
		home.onBackPressed();
		settle();
		assertNull(home.findViewById(R.id.iv_photo));
		assertEquals("Paintings", title());
	}

	@Test
	public void fullScreenAndTheTabHideAndShowTheBars() throws Exception {
		openFirstPainting();
		// Each FullScreen click toggles the action bar, first hiding it and then showing it.
		sideBar("FullScreen");
		assertFalse(home.getActionBar().isShowing());
		sideBar("FullScreen");
		assertTrue(home.getActionBar().isShowing());

		// The iv_tabhideshow button slides the floating bar to the left (negative translation); a
		// second click brings it back to 0.
		View bar = home.findViewById(R.id.relativeListFloatingTabHide);
		home.findViewById(R.id.iv_tabhideshow).performClick();
		settle();
		assertTrue(bar.getTranslationX() < 0);
		home.findViewById(R.id.iv_tabhideshow).performClick();
		settle();
		assertEquals(0f, bar.getTranslationX(), 0f);
	}

	@Test
	public void demoHotspotScreenShowsItsMatrixAndTogglesItsHotspot() throws Exception {
		// The demohotspot MainActivity is a separate screen: its matrix text starts with RectF(,
		// row 0 toggles the drawable of the hotspot with view id 0, and buttonA hides and shows
		// the list.
		MainActivity demo = Robolectric.setupActivity(MainActivity.class);
		settle();
		assertTrue(text(demo.getWindow().getDecorView(), R.id.tv_current_matrix).startsWith("RectF("));
		ListView list = demo.getListView();
		clickRow(list, 0);
		ImageView hotspot = (ImageView) demo.findViewById(0);
		assertNotNull(hotspot.getDrawable());
		clickRow(list, 0);
		assertNull(hotspot.getDrawable());

		Button slide = (Button) demo.findViewById(R.id.buttonA);
		slide.performClick();
		assertEquals(View.INVISIBLE, list.getVisibility());
		slide.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
	}
}
