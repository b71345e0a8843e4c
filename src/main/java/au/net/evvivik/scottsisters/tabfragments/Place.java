/*
 * Builds a places page by hand. It has a large banner with a title and text, one row per place
 * section with a thumbnail and HTML-formatted text, and a closing button that opens an external
 * page in the browser. All content comes from a single parse of the places data on the first
 * onCreateView; later calls return the same view after detaching it from its old parent. One image
 * loader serves the banner and a second serves the section thumbnails, and gradient drawables are
 * set first as placeholders.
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
import au.net.evvivik.scottsisters.coreclass.Places;
import au.net.evvivik.scottsisters.illustrationslazylist.CustomImageLoader;
import au.net.evvivik.scottsisters.jsonhelper.ParseJson;

public class Place extends Fragment {
	View rootView;
	CustomImageLoader imageLoader;
	ImageView mImageView;
	TextView bannerContent,bannerTitle;
	LinearLayout placeLinearLayout;
	RelativeLayout placeRelativeLayout;
	int place_sections_curr_image;
	Places places;
	CustomImageLoader smallCustomImageLoader;
	Boolean mIsViewInited = false;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if(!mIsViewInited) {
	        // Initialise the views and other stuff
	        mIsViewInited = true;
	    	rootView = inflater.inflate(R.layout.place_item, container, false);
			mImageView = (ImageView) rootView.findViewById(R.id.placebannerimage);
			bannerContent = (TextView)rootView.findViewById(R.id.placebannerContent);
			bannerTitle = (TextView)rootView.findViewById(R.id.placebannerTitle);
			LinearLayout placeLinearLayout=(LinearLayout)rootView.findViewById(R.id.place_item_relative_layout);
			// The placeholder gradient is set before the loader is asked for the banner image.
			mImageView.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_large));
			ParseJson parser = new ParseJson(getActivity());
			places = parser.getPlacesData();
			// An IllegalStateException from the loader is only logged, so the page still builds
			// without the banner.
			try{
				imageLoader = new CustomImageLoader(getActivity());
				imageLoader.DisplayImage(places.bannerUrl,mImageView,"large");
			}catch(IllegalStateException e){
				Log.e("Asynchronusimageloadingexception", "Asynchronusimageloadingexception");
			}
			smallCustomImageLoader = new CustomImageLoader(getActivity());
			bannerContent.setText(places.content);
			bannerTitle.setText(places.title);
			
			// Each section becomes a LinearLayout holding a RelativeLayout with an image and a
			// text view, appended in order. With zero sections, only the banner and the button
			// remain.
			for(int i=0;i<places.placeSections.size();i++){

				String imurl=places.placeSections.get(i).size_100_100_imageUrl;
				String content=places.placeSections.get(i).content;
				// Puts the section title in bold, followed by two line breaks, ahead of the
				// content; Html.fromHtml renders it below.
				content = ("<b>"+places.placeSections.get(i).title+"</b><br/><br/>"+ content);

				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams parmsTextView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams parmsImage = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams linParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				ImageView imToAdd = new ImageView(getActivity());
				// Ids start at 300 and grow with the index, so each row's image has a distinct id
				// for the text view's RIGHT_OF or LEFT_OF rule. Section 0 uses 300 and section 1
				// uses 301.
				int imageViewId =i+300;
				imToAdd.setId(imageViewId);
				imToAdd.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_small));
				TextView tvToAdd = new TextView(getActivity());
				tvToAdd.setText(Html.fromHtml(content));
				LinearLayout ll = new LinearLayout(getActivity());
				RelativeLayout rl = new RelativeLayout(getActivity());
				ll.setLayoutParams(linParms);
				rl.setLayoutParams(parms);
				// Sections alternate between image on the left and image on the right
				if(i%2==0){
					// At an even index, the image keeps the default top-left spot and the text
					// sits to its right. At an odd index, the image is pinned to the right edge
					// and the text sits to its left.
					parmsTextView.addRule(RelativeLayout.RIGHT_OF, imToAdd.getId());
				}
				else{
					parmsTextView.addRule(RelativeLayout.LEFT_OF, imToAdd.getId());
					parmsImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
				imToAdd.setLayoutParams(parmsImage);
				tvToAdd.setLayoutParams(parmsTextView);

				// Padding is in pixels: left 40 and right 15, the same for both layouts.
				tvToAdd.setPadding(40, 0, 15, 0);

				rl.addView(imToAdd);
				rl.addView(tvToAdd);
				ll.addView(rl);
				placeLinearLayout.addView(ll);
				// Thumbnail failures are logged per section, so one failed load does not stop
				// later sections from being added.
				try{
				smallCustomImageLoader.DisplayImage(imurl,imToAdd,"small");
				}catch(IllegalStateException e){
			Log.e("Asynchronusimageloadingexception", "Asynchronusimageloadingexception");
				}
				

			}
			//Adding the "more" button to the layout

			LinearLayout.LayoutParams parmsButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Added after the loop so that it always ends the page.
			Button moreButton = new Button(getActivity());
			moreButton.setText("More at the Gallery");
			moreButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//open the external page in the browser
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://gallery.example/Beauty-from-Nature"));
					// ACTION_VIEW on an http URI hands the page to whichever installed app handles
					// web links.
					startActivity(browserIntent);
				}
			});

			moreButton.setBackgroundResource(R.drawable.rounded_corner_button);
			// Margins are in pixels, while setTextSize without a unit uses scaled pixels.
			// setTextAppearance runs afterwards, so any text size in that style takes the place of
			// the 15.
			parmsButton.setMargins(15, 0, 15, 40);
			parmsButton.gravity = Gravity.CENTER;
			moreButton.setTextSize(15);
			moreButton.setTextAppearance(getActivity(), R.style.more_button);
			moreButton.setLayoutParams(parmsButton);
			placeLinearLayout.addView(moreButton);
		}else{
			  // Detaches the reused view from its previous parent before it is returned, since a
			  // view can have only one parent.
			  if (rootView.getParent() != null)
				((ViewGroup) rootView.getParent()).removeView(rootView);
	        }
		return rootView;
	}

	public void onResume() {
		super.onResume();
		// Sets the title on every resume, so it is restored when returning from another screen.
		getActivity().getActionBar().setTitle("Places");
	}
}
