/*
 * Builds the story screen from ParseJson.getStoriesData. At the top is a banner with a title, text
 * and an image loaded asynchronously. Below it comes one row per story section, and last a button
 * that opens a web page in the browser. Each section row pairs a small asynchronously loaded image
 * with its HTML-formatted text, and alternate rows are mirrored so the images switch between the
 * left and right sides. The view tree is built once and the cached root is returned on later
 * onCreateView calls, while onResume sets the action bar title on every resume.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.coreclass.Stories;
import au.net.evvivik.scottsisters.illustrationslazylist.CustomImageLoader;
import au.net.evvivik.scottsisters.jsonhelper.ParseJson;

public class Story extends Fragment {
	View					rootView;
	int						story_sections_curr_image;
	ImageView				mImageView;
	LinearLayout			storyLinearLayout;
	RelativeLayout			storyRelativeLayout;
	Stories					stories;
	CustomImageLoader						imageLoader;
	TextView				bannerTitle;
	TextView				bannerContent;
	CustomImageLoader						smallCustomImageLoader;
	Boolean					mIsViewInited				= false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!mIsViewInited) {
			mIsViewInited = true;
			rootView = inflater.inflate(R.layout.story_item, container, false);

			mImageView = (ImageView) rootView.findViewById(R.id.storybannerimage);
			bannerContent=(TextView)rootView.findViewById(R.id.storybannerContent);
			bannerTitle=(TextView)rootView.findViewById(R.id.storybannerTitle);
			storyLinearLayout = (LinearLayout) rootView.findViewById(R.id.story_item_relative_layout);
			// A gradient placeholder shows until the asynchronous loader replaces it with the
			// banner image.
			mImageView.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_large));

			// Parsed on the calling thread. The result and its storySections list must be
			// non-null, since their fields are read directly below.
			stories = (new ParseJson(getActivity())).getStoriesData();
			
			// Support for Asynchronous image loading is below
			try {
				// An IllegalStateException from creating the loader or starting the load is only
				// logged. The banner then keeps its placeholder, and the rest of the screen still
				// builds.
				imageLoader = new CustomImageLoader(getActivity());
				imageLoader.DisplayImage(stories.bannerUrl, mImageView,"large");
			} catch (IllegalStateException e) {
				Log.e("Asynchronusimageloadingexception", "Asynchronusimageloadingexception");
			}
			
			bannerContent.setText(stories.content);
			bannerTitle.setText(stories.title);
			
			// A second loader, shared by every section row, fetches the small images.
			smallCustomImageLoader = new CustomImageLoader(getActivity());
			for (int i = 0; i < stories.storySections.size(); i++) {
				
				String imurl =stories.storySections.get(i).size_100_100_imageUrl;
				// Get the corresponding story content
				String content = stories.storySections.get(i).content;
				// Prepends the section title in bold followed by two line breaks, so Html.fromHtml
				// renders the title above a blank line and then the body.
				content = "<b>" + stories.storySections.get(i).title + "</b><br/><br/>"+ content;

				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				RelativeLayout.LayoutParams parmsTextView = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				RelativeLayout.LayoutParams parmsImage = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams linParms=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				ImageView imToAdd = new ImageView(getActivity());
				
				// unique id so the text view can be positioned relative to the image
				imToAdd.setId(i + 300);
				imToAdd.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_small));
				TextView tvToAdd= new TextView(getActivity());
				
				tvToAdd.setText(Html.fromHtml(content));

				LinearLayout ll = new LinearLayout(getActivity());
				RelativeLayout rl = new RelativeLayout(getActivity());

				ll.setLayoutParams(linParms);
				rl.setLayoutParams(parms);
				// Even rows put the image on the left and the text to its right. Odd rows pin the
				// image to the right edge and place the text to its left. For i = 1 the image gets
				// id 301 and ALIGN_PARENT_RIGHT, and the text gets LEFT_OF 301.
				if (i % 2 == 0){
					parmsTextView.addRule(RelativeLayout.RIGHT_OF, imToAdd.getId());
					
				}
				else {
					parmsTextView.addRule(RelativeLayout.LEFT_OF, imToAdd.getId());
					parmsImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
				
				imToAdd.setLayoutParams(parmsImage);
				tvToAdd.setLayoutParams(parmsTextView);
				// setPadding takes raw pixels, so this spacing is not scaled for screen density.
				tvToAdd.setPadding(40, 0, 15, 0);
				
				rl.addView(imToAdd);
				rl.addView(tvToAdd);
				// Each section is wrapped in its own LinearLayout and RelativeLayout before it
				// joins the shared container, so its layout rules stay local to that row.
				ll.addView(rl);
				storyLinearLayout.addView(ll);
				
				try {
					
					// The image is requested after the row is attached. A loader exception is only
					// logged, and the small gradient placeholder remains.
					smallCustomImageLoader.DisplayImage(imurl, imToAdd, "small");
				} catch (IllegalStateException e) {
					Log.e("Asynchronusimageloadingexception", "Asynchronusimageloadingexception");
				}
			}

			LinearLayout.LayoutParams parmsButton = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			Button moreButton = new Button(getActivity());
			moreButton.setText("More at Northfield Collection");
			moreButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://collection.example/Beauty-from-Nature-art-of-the-Scott-Sisters"));
					startActivity(browserIntent);

				}
			});
			moreButton.setBackgroundResource(R.drawable.rounded_corner_button);
			parmsButton.setMargins(15, 0, 15, 40);
			parmsButton.gravity=Gravity.CENTER;
			moreButton.setTextSize(15);
			
			// Applied after setTextSize, so any text size that the style defines replaces the 15sp
			// set above.
			moreButton.setTextAppearance(getActivity(), R.style.more_button);
			
			moreButton.setLayoutParams(parmsButton);
			storyLinearLayout.addView(moreButton);

		} else {
			// detach the cached view from its previous parent before reusing it
			if (rootView.getParent() != null)
				((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the title is put back whenever this fragment becomes active
		// again.
		getActivity().getActionBar().setTitle("More Stories");
	}

}
