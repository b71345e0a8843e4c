/*
 * Builds the history screen: a banner with title, text and a lazily loaded large image, then one
 * row per history section, then a button that opens the gallery page in a browser. Content comes
 * from ParseJson.getHistoriesData when the view is first built. Each row is created in code, with
 * the section image and text side by side and swapping sides from row to row. Later onCreateView
 * calls reuse the built view, and each resume sets the title.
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
import au.net.evvivik.scottsisters.coreclass.Histories;
import au.net.evvivik.scottsisters.illustrationslazylist.CustomImageLoader;
import au.net.evvivik.scottsisters.jsonhelper.ParseJson;

public class History extends Fragment 
{
	TextView bannerContent,bannerTitle;
	ImageView mImageView;
	
	/**
	 * Parsed once, in the first onCreateView, and kept for the fragment's life.
	 */
	Histories histories;
	
	RelativeLayout historyRelativeLayout;
	int history_sections_curr_image;
	/**
	 * Separate loaders for the banner and the section thumbnails, called with the size tags large
	 * and small.
	 */
	CustomImageLoader imageLoader,smallImageLoader;
	View rootView;
	LinearLayout historyLinearLayout;
	Boolean mIsViewInited=false;
	
	public History() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{	
		if(!mIsViewInited) {
	            mIsViewInited = true;
				rootView = inflater.inflate(R.layout.history_item, container, false);
				getActivity().getActionBar().setTitle("HISTORY");
				
				mImageView=(ImageView)rootView.findViewById(R.id.historybannerimage);//Setting the id to the banner image
				bannerContent=(TextView)rootView.findViewById(R.id.bannerContent);//Setting the id to the banner content
				bannerTitle=(TextView)rootView.findViewById(R.id.bannerTitle);//Setting the id to the banner title
				historyLinearLayout=(LinearLayout)rootView.findViewById(R.id.history_item_relative_layout); //Setting the id to the layout that will contain all other controls
				mImageView.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_large));
				
				//getting the content from json to DAO Objects
				histories=new ParseJson(getActivity()).getHistoriesData();
			
				//Setting values for banners from the DAO objects
				try{
					imageLoader=new CustomImageLoader(getActivity());
					// An IllegalStateException from the loader is only logged, and the rest of the
					// screen is still built.
					imageLoader.DisplayImage(histories.bannerUrl, mImageView,"large");
				}catch(IllegalStateException e){
					Log.e("Asynchronusimageloadingexception","Asynchronusimageloadingexception");
				}
				
				bannerContent.setText(histories.content);
				bannerTitle.setText(histories.title);
				smallImageLoader=new CustomImageLoader(getActivity());
				
				// Rows are appended to historyLinearLayout in list order. An empty section list
				// leaves just the banner and the button.
				for(int i=0;i<histories.historySections.size();i++){	       
					//get the contents from the histories section array list
					String imurl=histories.historySections.get(i).size_100_100_imageUrl;
					String content= histories.historySections.get(i).content;
					String descHeading=histories.historySections.get(i).title;
					// The section title is bolded and separated from its body by two line breaks,
					// and the result is rendered as HTML by Html.fromHtml below.
					content="<b>"+descHeading+"</b><br/><br/>"+content;
					
					//Creating relative layout for image and desc
					RelativeLayout.LayoutParams parms;
					RelativeLayout.LayoutParams parmsTextView;
					RelativeLayout.LayoutParams parmsImage;
					LinearLayout.LayoutParams linParms;
					
					parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				             RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					parmsTextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			                RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					parmsImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			                RelativeLayout.LayoutParams.WRAP_CONTENT);
					linParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			                LinearLayout.LayoutParams.WRAP_CONTENT);
			        
					
					//Creating an image and textview and relative layout
					ImageView imToAdd = new ImageView(getActivity());
					// The id lets the text's RIGHT_OF or LEFT_OF rule point at this image, so row
					// 0 gets 1000 and row 1 gets 1001. Each image sits in its own RelativeLayout,
					// so the rule only has to resolve within that row.
					imToAdd.setId(i+1000);
					imToAdd.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_small));
					
				    TextView tvToAdd=new TextView(getActivity());
				    tvToAdd.setTextSize(15);
				    tvToAdd.setText(Html.fromHtml(content));
				    
				    LinearLayout ll=new LinearLayout(getActivity());
	    	        RelativeLayout rl = new RelativeLayout(getActivity());
	    	        ll.setLayoutParams(linParms);
	    	        rl.setLayoutParams(parms);
	    	        
					// Even rows put the image on the left and the text to its right. Odd rows pin
					// the image to the parent's right edge and put the text to its left. So row 0
					// has its text right of 1000, and row 1 has its image on the right with the
					// text left of 1001.
					if (i % 2 == 0){
						parmsTextView.addRule(RelativeLayout.RIGHT_OF, imToAdd.getId()); 
						}
					else{
						parmsTextView.addRule(RelativeLayout.LEFT_OF, imToAdd.getId());
					    parmsImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					    }
					  
				 
					imToAdd.setLayoutParams(parmsImage);
					tvToAdd.setLayoutParams(parmsTextView);
				   
					// Padding is 40 on the left and 15 on the right, in pixels, since setPadding
					// takes pixels.
					tvToAdd.setPadding(40, 0, 15, 0);
					
					rl.addView(imToAdd);
					rl.addView(tvToAdd);
					 // Each row's RelativeLayout is wrapped in its own LinearLayout before being
					 // added to the page container.
					 ll.addView(rl);
	 
	 				historyLinearLayout.addView(ll);
	 				
			 		try{
						// The thumbnail request is made after the row is attached. An
						// IllegalStateException from it is only logged, and the loop goes on to
						// the next section.
						smallImageLoader.DisplayImage(imurl, imToAdd,"small");
					  }catch(IllegalStateException e){
					  	Log.e("Asynchronusimageloadingexception","Asynchronusimageloadingexception");
					  }
			}
				LinearLayout.LayoutParams parmsButton;
			
				parmsButton= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			             LinearLayout.LayoutParams.WRAP_CONTENT);
				// The button is added after the loop, so it always ends the page, centred, with a
				// 40 bottom margin.
				final Button moreButton=new Button(getActivity());
				moreButton.setText("More at Natural History Gallery");
				
				moreButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://gallery.example/Beauty-from-Nature-art-of-the-Scott-Sisters"));
					startActivity(browserIntent);
				}
				});
				moreButton.setBackgroundResource(R.drawable.rounded_corner_button);
				parmsButton.setMargins(15,0,15,40);
				parmsButton.gravity=Gravity.CENTER;
				moreButton.setTextSize(15);
				// setTextAppearance is called after setTextSize, so a text size defined in the
				// more_button style replaces the 15 set above.
				moreButton.setTextAppearance(getActivity(), R.style.more_button);
				moreButton.setLayoutParams(parmsButton);
				
				historyLinearLayout.addView(moreButton);
		}else{
			if (rootView.getParent() != null)
				((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
  
	
    /* *****
     * On resuming of the Fragment the action bar title is restored.
     * *******
     */
    	
    @Override
    public void onResume()
    {
        super.onResume();
        // Sets the title on each resume; the first build also set it, in capitals, in
        // onCreateView.
        getActivity().getActionBar().setTitle("History");       			
    }
  

}
