package au.net.evvivik.scottsisters.illustrationslazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import au.net.evvivik.scottsisters.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads an image like ImageLoader, but shows it as the view's background with a gradient drawn over
 * it, so that text over a banner or beside a section stays readable.
 */
public class CustomImageLoader extends ImageLoader {

	Map<ImageView, Integer> gradients = Collections.synchronizedMap(new WeakHashMap<ImageView, Integer>());

	public CustomImageLoader(Context context) {
		super(context);
	}

	/** size is "large" for a banner and "small" for a section image. */
	public void DisplayImage(String url, ImageView imageView, String size) {
		gradients.put(imageView, "large".equals(size) ? R.drawable.gradient_shape_large : R.drawable.gradient_shape_small);
		load(url, imageView);
	}

	@SuppressWarnings("deprecation")
	@Override
	void show(ImageView imageView, Bitmap bitmap) {
		imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
		imageView.setImageResource(gradients.get(imageView));
	}
}
