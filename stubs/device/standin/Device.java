// Stand-in for the phone: runs the app under Robolectric and takes typed lines.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone: boots the app's launcher activity (or the activity class given as the
 * first argument) under Robolectric, prints what the screen shows, then reads typed lines:
 * "tap TEXT" (or "tap TEXT #N" for the N-th view showing that text, or "tap X Y" for a point),
 * "tap X Y x2" (a double tap), "swipe X1 Y1 X2 Y2" (a drag), "back" and "shot FILE.png". The app's
 * own activities are followed; other intents are printed. The phone holds two other apps, share
 * targets that take ACTION_SEND of image/* and read the shared stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
	final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	CharSequence lastToast;

	public static void main(String[] args) {
		// The session runs in Robolectric's own class loader, so the activity is handed over as a
		// system property.
		System.setProperty("device.activity", "au.net.evvivik.scottsisters." + (args.length > 0 ? args[0] : "coreclass.IntroActivity"));
		Result result = JUnitCore.runClasses(Device.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		FileServer server = new FileServer(new File("stubs/server")).useAsProxy();
		installShareTargets();
		start(new Intent().setClassName("au.net.evvivik.scottsisters", System.getProperty("device.activity")));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !activities.isEmpty()) {
			line = line.trim();
			System.out.println("> " + line);
			if (line.equals("back")) {
				back();
			} else if (line.startsWith("tap ")) {
				tap(line.substring(4).trim());
			} else if (line.matches("swipe( \\d+){4}")) {
				String[] p = line.split(" ");
				swipe(current().getWindow().getDecorView(), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
			} else if (line.startsWith("shot ")) {
				shot(line.substring(5).trim());
				continue;
			} else if (!line.isEmpty()) {
				System.out.println("commands: tap TEXT [#N] | tap X Y [x2] | swipe X1 Y1 X2 Y2 | back | shot FILE.png");
				continue;
			}
			settle();
		}
		server.stop();
	}

	void start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		activities.push(Robolectric.buildActivity(type, intent).setup());
		settle();
	}

	Activity current() {
		return activities.peek().get();
	}

	/** Runs the main thread and lets background loads finish, then follows intents and prints. */
	void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (!activities.isEmpty()) {
				// Drawing a frame, as a screen does, moves scrolls and drawer slides on.
				View decor = current().getWindow().getDecorView();
				decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
			}
			Thread.sleep(30);
		}
		Intent next;
		while (!activities.isEmpty() && (next = shadowOf(current()).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(current().getPackageName())) {
				start(next);
				return;
			}
			System.out.println("* intent leaves the app: " + next.getAction() + " " + next.getDataString()
					+ (next.getType() != null ? " " + next.getType() : "")
					+ (next.getComponent() != null ? " to " + next.getComponent().flattenToShortString() : "")
					+ (next.getExtras() != null ? " " + next.getExtras() : "").replace("\n", " / "));
			if (Intent.ACTION_SEND.equals(next.getAction()) && next.getComponent() != null) {
				receiveShare(next);
			}
		}
		while (!activities.isEmpty() && current().isFinishing()) {
			activities.pop().pause().stop().destroy();
		}
		print();
	}

	PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The windows on screen, topmost first. */
	List<View> windows() {
		List<View> roots = new ArrayList<>();
		if (popup() != null) {
			roots.add(popup().getContentView().getRootView());
		}
		if (dialog() != null) {
			roots.add(dialog().getWindow().getDecorView());
		}
		roots.add(current().getWindow().getDecorView());
		return roots;
	}

	void print() {
		if (activities.isEmpty()) {
			System.out.println("--- the app has finished");
			return;
		}
		Activity activity = current();
		CharSequence title = activity.getActionBar() != null ? activity.getActionBar().getTitle() : activity.getTitle();
		System.out.println("--- " + activity.getClass().getSimpleName() + " | " + title
				+ (activity.getActionBar() != null && !activity.getActionBar().isShowing() ? " (action bar hidden)" : ""));
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			if (i < roots.size() - 1) {
				System.out.println("  ~~~ window over it:");
			}
			List<View> views = new ArrayList<>();
			collect(roots.get(i), views);
			for (View view : views) {
				System.out.println("  " + describe(view));
			}
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast) {
			System.out.println("  (toast) " + toast);
		}
		lastToast = toast;
	}

	String describe(View view) {
		if (view instanceof WebView) {
			return "(web page) " + shadowOf((WebView) view).getLastLoadedUrl();
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : view.getContentDescription().toString();
		text = text.trim().replaceAll("\\s*\n\\s*", " / ");
		return view instanceof Button || !(view instanceof TextView) ? "[" + text + "]" : text;
	}

	/** Views on screen that show text, a web page, or a described image, in drawing order. */
	static void collect(View view, List<View> out) {
		if (!view.isShown() || !(view instanceof WebView) && !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof WebView || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
				|| !(view instanceof TextView) && view.getContentDescription() != null) {
			out.add(view);
		}
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	void tap(String what) {
		String[] point = what.split(" ");
		boolean twice = point.length == 3 && point[2].equals("x2");
		if ((point.length == 2 || twice) && point[0].matches("\\d+") && point[1].matches("\\d+")) {
			touch(current().getWindow().getDecorView(), Float.parseFloat(point[0]), Float.parseFloat(point[1]));
			if (twice) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				touch(current().getWindow().getDecorView(), Float.parseFloat(point[0]), Float.parseFloat(point[1]));
			}
			return;
		}
		int nth = 1;
		int hash = what.lastIndexOf(" #");
		if (hash > 0 && what.substring(hash + 2).matches("\\d+")) {
			nth = Integer.parseInt(what.substring(hash + 2));
			what = what.substring(0, hash);
		}
		for (View root : windows()) {
			List<View> views = new ArrayList<>();
			collect(root, views);
			for (View view : views) {
				String shown = describe(view).replaceAll("^\\[|\\]$", "");
				if ((shown.equalsIgnoreCase(what) || Arrays.asList(shown.split(", ")).contains(what)) && --nth == 0) {
					Rect visible = new Rect();
					view.getGlobalVisibleRect(visible);
					touch(root, visible.exactCenterX(), visible.exactCenterY());
					return;
				}
			}
			if (root != current().getWindow().getDecorView()) {
				System.out.println("* no \"" + what + "\" in the window on top");
				return;
			}
		}
		System.out.println("* nothing shows \"" + what + "\"");
	}

	static void touch(View root, float x, float y) {
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A drag from the first point to the second, with move events between. */
	static void swipe(View root, float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/**
	 * The phone's other apps: two that take ACTION_SEND of image/*, as a gallery or mail app would.
	 * With only one, ShareActionProvider disables its "Share with" list and shows that app as a bare
	 * icon beside it.
	 */
	static void installShareTargets() {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String app : new String[] {"Gallery", "Mail"}) {
			ActivityInfo target = new ActivityInfo();
			target.packageName = "standin.sharetarget";
			target.name = "standin.sharetarget." + app;
			target.nonLocalizedLabel = app;
			target.exported = true;
			packages.addOrUpdateActivity(target);
			IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/*");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			packages.addIntentFilterForActivity(new ComponentName(target.packageName, target.name), filter);
		}
	}

	/** The share target reads the shared stream through the content resolver and says what came. */
	void receiveShare(Intent share) throws Exception {
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		ContentResolver resolver = current().getContentResolver();
		try (InputStream in = resolver.openInputStream(stream)) {
			System.out.println("* " + share.getComponent().getShortClassName().substring(1) + " app received "
					+ resolver.getType(stream) + ", " + in.readAllBytes().length + " bytes");
		}
	}

	void back() {
		if (popup() != null) {
			popup().dismiss();
		} else if (dialog() != null) {
			dialog().cancel();
		} else {
			current().onBackPressed();
		}
	}

	void shot(String file) throws Exception {
		View decor = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (popup() != null) {
			View popupRoot = popup().getContentView().getRootView();
			int[] location = new int[2];
			popupRoot.getLocationOnScreen(location);
			canvas.translate(location[0], location[1]);
			popupRoot.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("* picture of the screen in " + file);
	}
}
