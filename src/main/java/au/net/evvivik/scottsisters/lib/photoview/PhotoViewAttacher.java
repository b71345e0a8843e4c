package au.net.evvivik.scottsisters.lib.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import au.net.evvivik.scottsisters.coreclass.Creatures;
import au.net.evvivik.scottsisters.tabfragments.PaintingDetails;

import java.util.ArrayList;

/**
 * Makes an ImageView a zoomable photo: the image is fitted in the view, then pinch, double tap and
 * drag change its matrix. After every change the creatures' hotspot views are moved onto their
 * places in the displayed image.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	/** Width of the image as last displayed, in view pixels. */
	public static float displayImageRectangleWidth;

	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 1.75f;
	static final float MAX_SCALE = 3.0f;
	static final int ZOOM_DURATION = 200;

	public interface OnMatrixChangedListener {
		/** Gives the displayed rectangle of the image after its matrix changed. */
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		/** x and y are where the photo was tapped, as fractions of its width and height. */
		void onPhotoTap(View view, float x, float y);
	}

	private ImageView mImageView;
	private ArrayList<Creatures> mCreatures;
	private PaintingDetails mPaintingDetails;
	private OnMatrixChangedListener mMatrixChangeListener;
	private OnPhotoTapListener mPhotoTapListener;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final float[] mMatrixValues = new float[9];

	/** The drawable and view size the base matrix was fitted to. */
	private Drawable mFittedDrawable;
	private int mFittedWidth, mFittedHeight;

	/**
	 * factor scales the creatures' hotspot views from the 640 by 1136 reference screen to this
	 * one.
	 */
	public PhotoViewAttacher(ImageView imageView, ArrayList<Creatures> creatures, PaintingDetails paintingDetails,
			float factor) {
		mImageView = imageView;
		mCreatures = creatures;
		mPaintingDetails = paintingDetails;
		for (Creatures creature : creatures) {
			ViewGroup.LayoutParams params = creature.hotspotImage.getLayoutParams();
			params.width = (int) (params.width * factor);
			params.height = (int) (params.height * factor);
		}
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		Context context = imageView.getContext();
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float scaleFactor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				mSuppMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
				checkAndDisplayMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!mScaleDetector.isInProgress()) {
					mSuppMatrix.postTranslate(-distanceX, -distanceY);
					checkAndDisplayMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
				mImageView.post(new AnimatedZoomRunnable(scale, target, e.getX(), e.getY()));
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect(getDrawMatrix());
				if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
							(e.getY() - rect.top) / rect.height());
				}
				return true;
			}
		});
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		mMatrixChangeListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/** Fits the current drawable in the view again, at the lowest zoom. */
	public void update() {
		Drawable drawable = mImageView.getDrawable();
		mFittedDrawable = drawable;
		mFittedWidth = mImageView.getWidth();
		mFittedHeight = mImageView.getHeight();
		if (drawable == null || mFittedWidth == 0 || mFittedHeight == 0) {
			return;
		}
		mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, mFittedWidth, mFittedHeight), Matrix.ScaleToFit.CENTER);
		mSuppMatrix.reset();
		checkAndDisplayMatrix();
	}

	/** Fits again once the view is laid out, or when a drawable, such as a download, arrives. */
	@Override
	public void onGlobalLayout() {
		if (mImageView != null && (mImageView.getDrawable() != mFittedDrawable
				|| mImageView.getWidth() != mFittedWidth || mImageView.getHeight() != mFittedHeight)) {
			update();
		}
	}

	/** Lets go of the view. */
	@SuppressWarnings("deprecation")
	public void cleanup() {
		if (mImageView != null) {
			mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			mImageView.setOnTouchListener(null);
		}
		mImageView = null;
		mPaintingDetails = null;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	float getScale() {
		mSuppMatrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MSCALE_X];
	}

	Matrix getDrawMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	RectF getDisplayRect(Matrix matrix) {
		Drawable drawable = mImageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/** Keeps the image over the view (centred where it is smaller), then shows the matrix. */
	void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect(getDrawMatrix());
		if (rect == null) {
			return;
		}
		float deltaX = boundsDelta(rect.left, rect.right, mImageView.getWidth());
		float deltaY = boundsDelta(rect.top, rect.bottom, mImageView.getHeight());
		mSuppMatrix.postTranslate(deltaX, deltaY);

		Matrix matrix = getDrawMatrix();
		mImageView.setImageMatrix(matrix);
		rect = getDisplayRect(matrix);
		if (mMatrixChangeListener != null) {
			mMatrixChangeListener.onMatrixChanged(rect);
		}
		placeHotspots(rect);
	}

	static float boundsDelta(float start, float end, int viewSize) {
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < viewSize ? viewSize - end : 0;
	}

	/**
	 * Moves each hotspot view so that its centre lies on its creature's centre, scaled from the raw
	 * image size into the displayed rectangle; translatedCentreX and Y are the view's top left.
	 */
	void placeHotspots(RectF rect) {
		displayImageRectangleWidth = rect.width();
		Drawable drawable = mImageView.getDrawable();
		for (Creatures creature : mCreatures) {
			float rawWidth = creature.rawImageWidth > 0 ? creature.rawImageWidth : drawable.getIntrinsicWidth();
			float rawHeight = creature.rawImageHeight > 0 ? creature.rawImageHeight : drawable.getIntrinsicHeight();
			creature.zwf = rect.width() / rawWidth;
			creature.zhf = rect.height() / rawHeight;
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) creature.hotspotImage.getLayoutParams();
			creature.translatedCentreX = Math.round(rect.left + creature.centreX * creature.zwf) - params.width / 2;
			creature.translatedCentreY = Math.round(rect.top + creature.centreY * creature.zhf) - params.height / 2;
			creature.zoomedRadius = Math.round(creature.radius * creature.zwf);
			params.leftMargin = creature.translatedCentreX;
			params.topMargin = creature.translatedCentreY;
			creature.hotspotImage.setLayoutParams(params);
		}
		if (mPaintingDetails != null) {
			mPaintingDetails.updateCreaturesArray(mCreatures);
		}
	}

	/** Steps the zoom towards its target scale on each animation frame. */
	private class AnimatedZoomRunnable implements Runnable {
		private final long mStartTime = SystemClock.uptimeMillis();
		private final float mZoomStart, mZoomEnd, mFocalX, mFocalY;

		AnimatedZoomRunnable(float zoomStart, float zoomEnd, float focalX, float focalY) {
			mZoomStart = zoomStart;
			mZoomEnd = zoomEnd;
			mFocalX = focalX;
			mFocalY = focalY;
		}

		@Override
		public void run() {
			if (mImageView == null) {
				return;
			}
			float t = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) ZOOM_DURATION);
			float deltaScale = (mZoomStart + t * (mZoomEnd - mZoomStart)) / getScale();
			mSuppMatrix.postScale(deltaScale, deltaScale, mFocalX, mFocalY);
			checkAndDisplayMatrix();
			if (t < 1f) {
				SDK16.postOnAnimation(mImageView, this);
			}
		}
	}
}
