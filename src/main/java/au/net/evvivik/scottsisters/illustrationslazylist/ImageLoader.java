package au.net.evvivik.scottsisters.illustrationslazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.tabfragments.PaintingDetails;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the main thread and shows them on list rows. Loaded images stay
 * in memory, so a recycled row shows its image again without a fetch.
 */
public class ImageLoader {

	final int stub_id = R.drawable.image_gradient;

	static Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	static ExecutorService executorService = Executors.newFixedThreadPool(3);

	/** The URL each view wants now; a row recycled for another URL drops the older load. */
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	Handler handler = new Handler(Looper.getMainLooper());

	/** The context is not used, so a loader may be built before its fragment has an activity. */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageView.setImageResource(stub_id);
		load(url, imageView);
	}

	void load(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			show(imageView, bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = PaintingDetails.getBitmapFromURL(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							show(imageView, loaded);
						}
					}
				});
			}
		});
	}

	void show(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
