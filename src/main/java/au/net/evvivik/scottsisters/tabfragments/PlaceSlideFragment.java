/*
 * Builds one full-screen slide in code rather than from XML. The slide has a background picture
 * taken from the resource id in the arguments, with a gradient drawable laid over it. A fixed
 * caption label and the slide's serial number sit in the bottom-left corner. Their margins are
 * scaled by the smaller of two screen-size ratios, so the overlay keeps its place on different
 * displays. The view tree is built only on the first onCreateView call and kept in the layout
 * field; later calls return that same tree after removing it from any old parent.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;

public final class PlaceSlideFragment extends Fragment {
	/**
	 * Set on the first onCreateView; while it is true, later calls reuse layout instead of
	 * rebuilding it.
	 */
	public boolean			mIsViewInited = false;
	int						imageResourceId;
	int						serialNumber;
	RelativeLayout			layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!mIsViewInited) {
			mIsViewInited = true;
			// Both values come from the arguments Bundle, so arguments must have been set before
			// the view is created; a missing key reads as 0.
			imageResourceId = getArguments().getInt("currImageResorceId");
			serialNumber = getArguments().getInt("serialNumber");

			ImageView mImageView;
			TextView serialNumberTv;

			mImageView = new ImageView(getActivity());
			serialNumberTv = new TextView(getActivity());

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;

			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, height);
			RelativeLayout.LayoutParams buttonParms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams textViewParms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout = new RelativeLayout(getActivity());
			mImageView.setLayoutParams(parms);
			// Copies the width into the height, so the image becomes a square as wide as the
			// screen, e.g. 1080x1080 on a 1080x1920 display.
			mImageView.getLayoutParams().height = mImageView.getLayoutParams().width;

			mImageView.setImageResource(R.drawable.gradient_shape_large);
			// The gradient is the foreground image and the slide picture is the background, so
			// FIT_XY stretches the gradient over the whole picture.
			mImageView.setBackgroundResource(imageResourceId);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.addView(mImageView);

			float scaleFactor;

			float scaleFactorH;
			float scaleFactorW;
			scaleFactorH = displaymetrics.heightPixels / 1136f;
			scaleFactorW = displaymetrics.widthPixels / 640f;

			// Keeps the smaller ratio. For 1080x1920, 1920/1136 is about 1.690 and 1080/640 is
			// 1.6875, so 1.6875 is used and a 20-unit margin becomes (int) 33.75 = 33 pixels.
			scaleFactor = (scaleFactorH <= scaleFactorW) ? scaleFactorH : scaleFactorW;

			TextView featuredPaintingButtonView = new TextView(getActivity());
			featuredPaintingButtonView.setId(9999);
			buttonParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttonParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			buttonParms.leftMargin = ((int) (20 * scaleFactor));
			// Both labels align to the parent's bottom-left, and this larger bottom margin lifts
			// the caption above the serial number: at scale 1.6875 it is 202 pixels against 33.
			buttonParms.bottomMargin = ((int) (120 * scaleFactor));

			featuredPaintingButtonView.setTextSize(16);
			featuredPaintingButtonView.setPadding(20, 10, 20, 10);
			featuredPaintingButtonView.setText("FEATURED PAINTING");

			featuredPaintingButtonView.setTextColor(getResources().getColor(android.R.color.white));

			featuredPaintingButtonView.setBackgroundColor(Color.parseColor("#81D145"));

			// The caption only displays text; it takes neither clicks nor focus.
			featuredPaintingButtonView.setClickable(false);
			featuredPaintingButtonView.setFocusable(false);
			featuredPaintingButtonView.setLayoutParams(buttonParms);
			layout.addView(featuredPaintingButtonView);

			textViewParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			textViewParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			textViewParms.leftMargin = ((int) (20 * scaleFactor));
			textViewParms.bottomMargin = ((int) (20 * scaleFactor));

			serialNumberTv.setText(Integer.toString(serialNumber));
			serialNumberTv.setTextSize(25);
			serialNumberTv.setTextAppearance(getActivity(), android.R.attr.textAppearanceLarge);

			serialNumberTv.setTextColor(getResources().getColor(android.R.color.white));
			serialNumberTv.setLayoutParams(textViewParms);
			layout.addView(serialNumberTv);
		} else {
			// detach the cached view from its previous parent before reusing it
			if (layout.getParent() != null)
				((ViewGroup) layout.getParent()).removeView(layout);
		}
		return layout;
	}

}
