/*
 * Shows a zoomable picture with small hotspot image views laid over it. It also has a side list
 * that can slide out of view, and a 100 by 100 sub-view that is placed at a hotspot's translated
 * centre. onCreate builds a single creature record and adds its hotspot view to the main relative
 * layout. It hands the creatures list to a PhotoViewAttacher with tap and matrix listeners, then
 * wires the click handlers. A hotspot click sets currentlyClickedImageView, which
 * updateCreaturesArray later reads to re-place the sub-view from a replacement list. The side
 * list's "Hotspot" item shows or hides every hotspot icon, and "Details" opens a popup.
 */
package au.net.evvivik.scottsisters.demohotspot;

import android.app.ListActivity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.SimpleList.ImageAndTextAdapter;
import au.net.evvivik.scottsisters.coreclass.Creatures;
import au.net.evvivik.scottsisters.lib.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class MainActivity extends ListActivity {
	/**
	 * The %% pairs print literal percent signs, and each float is rounded to two decimals, so x =
	 * 0.256 shows as "0.26 %".
	 */
	static final String PHOTO_TAP_TOAST_STRING = "Photo Tap! X: %.2f %% Y:%.2f %%";

	ImageView imagen;
	ArrayList<Creatures> creatures = new ArrayList<Creatures>();
	/**
	 * True while the side list is slid away; the animate button reads it to choose the slide
	 * direction.
	 */
	public boolean shFlag = false;
	/**
	 * True means the next "Hotspot" item click gives every hotspot its icon; false means it clears
	 * them.
	 */
	public boolean hotspotButtonEDFlag = true;

	private PhotoViewAttacher mAttacher;
	private Toast mCurrentToast;

	private ImageView mImageView;
	private TextView mCurrMatrixTv;
	public RelativeLayout rMain, rSubView;

	/**
	 * @return the currently clicked image view
	 */
	public ImageView getCurrentlyClickedImageView() {
		return currentlyClickedImageView;
	}

	/**
	 * Set only by the hotspot click handler; updateCreaturesArray reads it to find which creature
	 * the sub-view belongs to.
	 */
	private ImageView currentlyClickedImageView = null;

	/**
	 * @param cImView
	 *            the currently clicked image view to set
	 */
	public void setCurrentlyClickedImageView(ImageView cImView) {
		this.currentlyClickedImageView = cImView;
	}

	/**
	 * Moves from 80 px left to 2 px right over 1.5 s, showing the list again. setFillAfter keeps
	 * the end position.
	 */
	public void slideToRight(ListView view) {
		TranslateAnimation animate = new TranslateAnimation(-80, 2, 0, 0);

		animate.setDuration(1500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);

	}

	public void slideToLeft(ListView view) {
		// Slides by the list's current full width to the left over 1 s, and fill-after holds it
		// there.
		TranslateAnimation animate = new TranslateAnimation(0, -view.getWidth(),
				0, 0);
		animate.setDuration(1000);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.INVISIBLE);
	}

	public void showPopUpIllustrationDetails() {
		LayoutInflater inflater = getLayoutInflater();
		// inflate the popupwindow xml in view object using layoutinflater
		// PopupWindow is used to display the window.
		final View popupView = inflater.inflate(R.layout.painting_info, null);
		PopupWindow popUp = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popUp.setAnimationStyle(android.R.style.Animation_Dialog);
		// The fixed 600 by 600 size replaces the WRAP_CONTENT values given to the constructor.
		popUp.setWidth(600);
		popUp.setHeight(600);
		// display the popup window
		popUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	public void updateCreaturesArray(
			ArrayList<Creatures> creaturesUpdation) {
		creatures = creaturesUpdation;
		ImageView cImView = getCurrentlyClickedImageView();
		// These locals hide the fields of the same name, so both views are looked up again on each
		// call.
		RelativeLayout rMain, rSubView;
		rMain = (RelativeLayout) findViewById(R.id.relative);
		rSubView = (RelativeLayout) findViewById(R.id.subView);

		// The sub-view is moved only while it is showing and after some hotspot has been clicked.
		if (rSubView.getVisibility() == View.VISIBLE && cImView != null) {
			// The sub-view is removed and added again so that the new margins take effect.
			rMain.removeView(rSubView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rSubView
					.getLayoutParams();
			// The hotspot's view id is used as an index into the new list, so that list must have
			// an entry at that id.
			params.leftMargin = creatures
					.get(cImView.getId()).translatedCentreX;
			params.topMargin = creatures
					.get(cImView.getId()).translatedCentreY;
			params.height = 100;
			params.width = 100;
			rMain.addView(rSubView, params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_unused);
		RelativeLayout rMain = (RelativeLayout) findViewById(R.id.relative);

		// this is the ImageView we will add
		imagen = new ImageView(getApplicationContext());
		// Id 0 matches this creature's index in creatures, which the click handler and
		// updateCreaturesArray rely on.
		imagen.setId(0);
		Creatures bird1 = new Creatures();
		bird1.centreX = 645;
		bird1.centreY = 655;
		bird1.hotspotImage = imagen;
		// The sub-view is placed from the translated centre, not from centreX and centreY, so it
		// starts at 0,0.
		bird1.translatedCentreX = 0;
		bird1.translatedCentreY = 0;
		creatures.add(bird1);
		rMain.addView(bird1.hotspotImage, new ViewGroup.LayoutParams(50, 30));

		mImageView = (ImageView) findViewById(R.id.iv_photo);
		mCurrMatrixTv = (TextView) findViewById(R.id.tv_current_matrix);

		mImageView.setImageDrawable(getResources().getDrawable(R.drawable.rawroot));
		mAttacher = new PhotoViewAttacher(mImageView, creatures, null, 1);
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());

		for (int i = 0; i < creatures.size(); i++) {
			creatures.get(i).hotspotImage
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Code here executes on main thread after user
							// presses the hotspot
							RelativeLayout rMain, rSubView;
							rMain = (RelativeLayout) findViewById(R.id.relative);
							rSubView = (RelativeLayout) findViewById(R.id.subView);
							ImageView imView = (ImageView) v;
							// A hotspot with no drawable is hidden, so a click only gives it the
							// icon and does not open the sub-view.
							if (imView.getDrawable() != null) {
								setCurrentlyClickedImageView(imView);
								// Toggles the sub-view: if hidden, it is shown and placed at this
								// creature's translated centre; if visible, it is hidden.
								if (rSubView.getVisibility() == View.INVISIBLE) {

									rSubView.setVisibility(View.VISIBLE);
									rMain.removeView(rSubView);
									RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rSubView
											.getLayoutParams();
									params.leftMargin = creatures.get(
											imView.getId()).translatedCentreX;
									params.topMargin = creatures.get(
											imView.getId()).translatedCentreY;
									params.height = 100;
									params.width = 100;
									rMain.addView(rSubView, params);
								} else {
									rSubView.setVisibility(View.INVISIBLE);
								}
							} else
								imView.setImageResource(R.drawable.poinths);

							// The toast appears on every click, whichever branch ran.
							Toast.makeText(MainActivity.this,
									"this icon has been clicked",
									Toast.LENGTH_SHORT).show();
						}
					});

		}

		Context ctx = getApplicationContext();
		Resources res = ctx.getResources();
		String[] options = res.getStringArray(R.array.country_names);
		TypedArray icons = res.obtainTypedArray(R.array.country_icons);
		setListAdapter(new ImageAndTextAdapter(ctx, R.layout.floating_side_bar_list_item,
				options, icons));
		Button animateButton = (Button) findViewById(R.id.buttonA);
		final ListView lv = (ListView) findViewById(android.R.id.list);
		animateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shFlag == false) {
					slideToLeft(lv);
					shFlag = true;
				} else {
					slideToRight(lv);
					shFlag = false;
				}
			}
		});

		// Cleanup
		icons.recycle();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// get selected items
		String value = (String) l.getItemAtPosition(position);
		// The item is cast to String, so the adapter's items must be strings; matching is exact
		// and case-sensitive.
		if (value.contentEquals("Hotspot")) {
			if (hotspotButtonEDFlag == true) {
				for (int i = 0; i < creatures.size(); i++) {

					creatures.get(i).hotspotImage
							.setImageResource(R.drawable.poinths);
				}
				hotspotButtonEDFlag = false;
			} else {
				for (int i = 0; i < creatures.size(); i++) {

					creatures.get(i).hotspotImage.setImageDrawable(null);
				}
				hotspotButtonEDFlag = true;
			}
		}
		// This is a separate if, so both labels are checked on each click.
		if (value.contentEquals("Details"))
			showPopUpIllustrationDetails();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAttacher.cleanup();
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// The previous toast is cancelled so that quick taps replace it instead of queueing.
			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}

			mCurrentToast = Toast.makeText(
					MainActivity.this,
					String.format(PHOTO_TAP_TOAST_STRING, x, y), Toast.LENGTH_SHORT);
			mCurrentToast.show();
		}
	}

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
			mCurrMatrixTv.setText(rect.toString());
		}
	}

}
