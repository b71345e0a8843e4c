/*
 * Shows one featured event in a list header above the remaining events, and swaps in a fresh
 * instance of itself when the user picks another event. onCreateView reads the itemClick and
 * heroImageClick arguments. If either is set, it renders WhatsOnContainerFragment.currWhatsOnObj
 * at once. Otherwise fetchJSON downloads the feed on a worker thread, and readAndParseJSON stores
 * it in the shared static list and hands the featured entry to setUIView on the UI thread.
 * setUIView fills the header, starts GetImageTask for the banner bitmap and rebuilds the adapter
 * from the other entries, so instances exchange the selection only through
 * WhatsOnContainerFragment's static fields and the argument bundle.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.coreclass.WhatsOn;
import au.net.evvivik.scottsisters.illustrationslazylist.ImageLoader;
import au.net.evvivik.scottsisters.illustrationslazylist.WhatsOnListAdapter;
import au.net.evvivik.scottsisters.jsonhelper.ParseJson;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;
import au.net.evvivik.scottsisters.tabfragments.container.WhatsOnContainerFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class WhatsOnList extends Fragment {
	

	WhatsOnListAdapter adapter;
	ListView whatsOnListView;	
	ArrayList<WhatsOn> filteredWhatsOnList;
	/**
	 * rootView holds the ListView, while listTopView is inflated on its own and attached as that
	 * list's header in setUIView.
	 */
	View rootView,listTopView;


	TextView tvMainEventsBannerTitle;
	ImageView ivMainEventsBannerImage;
	TextView tvMainEventsDividerText;
	TextView tvMainEventsContent;
	TextView timeTv;
	TextView locationTv;
	TextView admissionTv;
	LinearLayout llInnerLayout;

	
	Activity contextActivity;
	/**
	 * Set on the first onCreateView, so later calls reuse rootView instead of inflating again.
	 */
	Boolean mIsViewInited = false;
	GetImageTask imageLoad;
	
	RelativeLayout whatsOnRelativeLayout;
	
	
	/**
	 * Assigned in onCreateView before fetchJSON can read it on the worker thread.
	 */
	String urlString=null;
	
	ImageLoader imageLoader=new ImageLoader(getActivity());
		
	int currWhatsOnListImagePosition = 2;
	
	/**
	 * The default of true is overwritten from the argument bundle in onCreateView.
	 */
	Boolean itemClick = true;


	/**
	 * Rebuilds filteredWhatsOnList from the shared static list, copying every entry except the one
	 * at currPosition. An index outside 0..size-1 skips nothing, so the whole list is kept, and an
	 * empty shared list gives an empty result.
	 */
	public void getFilteredListContainer(int currPosition){
		filteredWhatsOnList = new ArrayList<WhatsOn>();
		for(int i=0;i<WhatsOnContainerFragment.whatsOnApiDataContainer.size();i++){
    		//ignoring selected item
    		if(i!=currPosition){
    			filteredWhatsOnList.add(WhatsOnContainerFragment.whatsOnApiDataContainer.get(i));
    		}
    	}
	}

	TextView tvBannerCaption,tvBelowMoreEvents;
	RelativeLayout ivRelativeLayout;
	/**
	 * Read from the arguments; while false, a tap on the banner opens a new instance showing the
	 * default featured event.
	 */
	boolean heroImageClick=true;
	public void setUIView(WhatsOn whatsOnLocalObj){
		
		// Clears the image and shows the gradient placeholder until GetImageTask's onPostExecute
		// sets the downloaded bitmap.
		ivMainEventsBannerImage.setImageDrawable(null);
		ivMainEventsBannerImage.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_large));

		
		try{			
    		// The banner uses the 640x640 URL of the first section, and the download runs off the
    		// UI thread, so the text below is filled without waiting for it.
    		new GetImageTask().execute(whatsOnLocalObj.whatsonSections.get(0).size_640_640_imageUrl); 
    	}catch (IllegalStateException e1) {
			Log.e("Asynchronusimageloadingexception","Asynchronusimageloadingexception");
		}
    	
    	// Title and caption are rendered as two heading sizes inside the one TextView.
    	String str = "<h1>"+whatsOnLocalObj.title+"</h1>";
		str += "<h4>"+whatsOnLocalObj.caption+"</h4>";
		
    	tvMainEventsBannerTitle.setText(Html.fromHtml(str));
    	
    	if(itemClick || heroImageClick){
    		// Latching the flag to true makes the banner's click listener ignore taps for this
    		// instance.
    		heroImageClick=true;
    	
        llInnerLayout.setVisibility(View.VISIBLE);
  		tvMainEventsContent.setVisibility(View.VISIBLE);
    	tvMainEventsDividerText.setVisibility(View.GONE);

    	//click current list item
    	tvMainEventsContent.setText(whatsOnLocalObj.content);
    	
   		RelativeLayout.LayoutParams parmsButton = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams relLayoutParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
		
		Button moreButton = new Button(getActivity());		
   		moreButton.setText("Contact Australian Museum");
   		moreButton.setBackgroundColor(Color.parseColor("#FF9C19"));
   		parmsButton.setMargins(20, 0, 20, 60);
		parmsButton.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		parmsButton.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		
		moreButton.setTextAppearance(getActivity(), R.style.contact_museum_button);
        
        moreButton.setLayoutParams(parmsButton);
        moreButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_button));
        moreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://museum.example/contact/General"));
		        startActivity(browserIntent);				
			}
		});
        
		// Id 9999 lets moreEventsTv be placed BELOW this container; each call adds another
		// container and label to whatsOnRelativeLayout.
		RelativeLayout llIntermediateLayout = new RelativeLayout(getActivity());
		llIntermediateLayout.setId(9999);
		llIntermediateLayout.setBackgroundColor(Color.parseColor("#E5E4E2"));
		relLayoutParms.addRule(RelativeLayout.BELOW,tvMainEventsContent.getId());
		relLayoutParms.setMargins(0, 0, 0, 15);
		llIntermediateLayout.setLayoutParams(relLayoutParms);
		llIntermediateLayout.setPadding(0, 0, 0, 15);
		
		llIntermediateLayout.addView(moreButton);
		whatsOnRelativeLayout.addView(llIntermediateLayout);
		
		RelativeLayout.LayoutParams parmsTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.FILL_PARENT);
		TextView moreEventsTv = new TextView(getActivity());
		moreEventsTv.setText("MORE EVENTS");
		moreEventsTv.setTextSize(20);
		moreEventsTv.setTextColor(Color.parseColor("#4C5254"));
		parmsTv.setMargins(15, 15, 0, 15);
		parmsTv.addRule(RelativeLayout.BELOW,llIntermediateLayout.getId());
		moreEventsTv.setLayoutParams(parmsTv);
		whatsOnRelativeLayout.addView(moreEventsTv);
		
	
		// Each info block is a grey label, two line breaks, then the value in bold, all rendered
		// through Html.fromHtml.
		String format = "<font face=\"Arial\" size=\"6\"" +"color=\"#a9a9a9\">Location</font>";  
		
		
		String titleToFeed = format+"<br/><br/>";
		
		titleToFeed = titleToFeed + "<b>"+whatsOnLocalObj.location+"</b>";		
		locationTv.setText(Html.fromHtml(titleToFeed));
		
		
		
		format = "<font face=\"Arial\" size=\"6\"" +"color=\"#a9a9a9\">Admission</font>";  
		
		
		titleToFeed = format+"<br/><br/>";
		
		titleToFeed = titleToFeed + "<b>"+whatsOnLocalObj.admission+"</b>";		
		admissionTv.setText(Html.fromHtml(titleToFeed));
		
		
		String timeText = "";
		String timeFormat = "A.M";
		int firstPartStartTime, secondPartStartTime, firstPartEndTime, secondPartEndTime;
		
		// Hour and minute are read by position after the first "T": index+1..index+2 is the hour
		// and index+4..index+5 the minute, so "T14:30" gives 14 and 30 and shows as "02:30 P.M".
		// Without a "T", index is -1 and the reads start at the beginning of the string.
		int index = whatsOnLocalObj.eventStartAt.indexOf("T");
		firstPartStartTime = Integer.parseInt(whatsOnLocalObj.eventStartAt.substring(index+1, index+3));
		secondPartStartTime = Integer.parseInt(whatsOnLocalObj.eventStartAt.substring(index+4, index+6));
		// Hours of 13 to 23 lose 12 and get P.M. An hour of 0 becomes 12 with A.M, so midnight
		// shows as "12:xx A.M".
		if(firstPartStartTime>=12){
			// noon stays 12 in 12-hour format
			if(firstPartStartTime>12)
				firstPartStartTime = firstPartStartTime-12;
			timeFormat ="P.M";
		}
		else if(firstPartStartTime==0)
			firstPartStartTime = 12;
		timeText = timeText+ String.format("%02d:%02d",firstPartStartTime,secondPartStartTime);
		timeText = timeText+" "+timeFormat;
		
		// Reset so the end time does not inherit P.M from the start time.
		timeFormat="A.M";
		index = whatsOnLocalObj.eventEndAt.indexOf("T");
		firstPartEndTime = Integer.parseInt(whatsOnLocalObj.eventEndAt.substring(index+1, index+3));
		secondPartEndTime = Integer.parseInt(whatsOnLocalObj.eventEndAt.substring(index+4, index+6));
		if(firstPartEndTime>=12){
			if(firstPartEndTime>12)
				firstPartEndTime = firstPartEndTime-12;
			timeFormat ="P.M";
		}
		else if(firstPartEndTime==0)
			firstPartEndTime = 12;
		// Gives a line such as "02:30 P.M to 04:00 P.M".
		timeText = timeText+" to "+String.format("%02d:%02d",firstPartEndTime,secondPartEndTime);
		timeText = timeText+" "+timeFormat;

		format = "<font face=\"Arial\" size=\"6\"" +"color=\"#a9a9a9\">Time</font>";  
		titleToFeed = format+"<br/><br/>";
		
		titleToFeed = titleToFeed + "<b>"+timeText+"</b>";		
		timeTv.setText(Html.fromHtml(titleToFeed));
    	}
    	
    	//remove main item and add the rest with content
    	getFilteredListContainer(whatsOnLocalObj.id-1);

    	// The featured event is dropped by treating its id minus one as its index in the shared
    	// list, e.g. id 3 removes index 2, which matches only when ids run from 1 in list order.
    	adapter = new WhatsOnListAdapter(getActivity(), filteredWhatsOnList);
    	// The header is added before setAdapter and as not selectable, so taps on it never reach
    	// the item click listener, and positions below it map to adapter items.
    	whatsOnListView.addHeaderView(listTopView,null,false);
        whatsOnListView.setAdapter(adapter);
		
	}

	/**
	 * Runs on the fetch thread: it parses the body into the shared static list, then posts to the
	 * UI thread because setUIView touches views. An exception from parsing is logged and leaves
	 * the header unchanged.
	 */
	public void readAndParseJSON(final String in) {
		
		try{
			ParseJson getJsonData = new ParseJson(getActivity());
			WhatsOnContainerFragment.whatsOnApiDataContainer = getJsonData.getWhatsOnData(in);

			
			getActivity().runOnUiThread(new Runnable() {			
        			public void run() {
        				if(itemClick)
        					setUIView(WhatsOnContainerFragment.currWhatsOnObj);
        				else if(!WhatsOnContainerFragment.whatsOnApiDataContainer.isEmpty()){
        					// Without an item click, the entry at index 2 becomes the featured
        					// event, or the last entry of a shorter list.
        					WhatsOnContainerFragment.currWhatsOnObj = WhatsOnContainerFragment.whatsOnApiDataContainer.get(
        							Math.min(2, WhatsOnContainerFragment.whatsOnApiDataContainer.size()-1));
        					setUIView(WhatsOnContainerFragment.currWhatsOnObj);
        				}
    			}
			});			
		}catch(Exception e1){
			Log.e("Whats On Error", e1.getMessage());		
		}
		
	}

	/**
	 * Sends a GET for urlString on a new thread and passes the whole body to readAndParseJSON;
	 * failures are only printed, so the header keeps its placeholder.
	 */
	public void fetchJSON(){
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
		    	try {
		    		URL url = new URL(urlString);
		            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		            conn.setRequestMethod("GET");
		            conn.setDoInput(true);
		            conn.connect();
		            InputStream stream = conn.getInputStream();
		            String data = convertStreamToString(stream);
		            
		            readAndParseJSON(data);
		            stream.close();
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}       
		});

		thread.start(); 
	}
	
	String convertStreamToString(InputStream is) {
	    // "\\A" matches only at the start of input, so the first token is the whole stream, and an
	    // empty stream yields an empty string.
	    Scanner s = new Scanner(is).useDelimiter("\\A");
	    return s.hasNext() ? s.next() : "";
	}
	
	/**
	 * A tap stores the chosen event in the shared currWhatsOnObj and asks the parent, which must
	 * be a BaseContainerFragment, to replace this fragment with a new instance whose itemClick
	 * argument is true; that instance renders the stored event without fetching again.
	 */
	public void onListItemClick(){
    	whatsOnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> whatsOnListAdapter, View view, int position,long id) {
			
			WhatsOn whatsOnobj = (WhatsOn) whatsOnListAdapter.getItemAtPosition(position);
			WhatsOnContainerFragment.currWhatsOnObj = whatsOnobj;
			
			WhatsOnList whatsOnListfragment = new WhatsOnList();
			Bundle arg = new Bundle();
			arg.putBoolean("itemClick",true);
			whatsOnListfragment.setArguments(arg);

			BaseContainerFragment baseFragment = (BaseContainerFragment)getParentFragment();
		    baseFragment.replaceFragment(whatsOnListfragment, true);
		}
	});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call builds everything; later calls skip to returning the cached rootView.
		if (!mIsViewInited) {	
			
			contextActivity = getActivity();
			mIsViewInited = true;
			rootView = inflater.inflate(R.layout.whats_on_list_main, container, false);
			listTopView= inflater.inflate(R.layout.whats_on_new, null, false);
		
		urlString = "http://events-api.example/api/current_events";
		
		whatsOnListView = (ListView) rootView.findViewById(R.id.list);
		
		
		ivMainEventsBannerImage = (ImageView)listTopView.findViewById(R.id.whatsonbannerimage); 
		tvMainEventsBannerTitle = (TextView) listTopView.findViewById(R.id.whatsonbannerTitle);

    	tvMainEventsDividerText= (TextView) listTopView.findViewById(R.id.whatsonMainEventsDivider); 
    	
    	llInnerLayout = (LinearLayout)listTopView.findViewById(R.id.innerWhatsOnLinearLayout);
    	
    	tvMainEventsContent = (TextView) listTopView.findViewById(R.id.whatsonEventsContent);
    	
    	timeTv = (TextView)listTopView.findViewById(R.id.time);
    	locationTv = (TextView)listTopView.findViewById(R.id.location);
    	admissionTv = (TextView)listTopView.findViewById(R.id.admission);

    	whatsOnRelativeLayout = (RelativeLayout)listTopView.findViewById(R.id.whatsOnRelativeLayout);
    	
		ivMainEventsBannerImage.setImageDrawable(getResources().getDrawable(R.drawable.image_gradient_large));
    	
    	//initial state
        llInnerLayout.setVisibility(View.GONE);
  		tvMainEventsContent.setVisibility(View.GONE);
    	
  		Bundle args = getArguments();
  		// The argument bundle must be set, since getArguments() returning null would throw here; a
  		// missing key reads as false.
  		itemClick = args.getBoolean("itemClick");
  		heroImageClick = args.getBoolean("heroImageClick");
    	
    	
    	ivMainEventsBannerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only an instance with heroImageClick false reacts: it picks index 2, or the last
				// entry of a shorter list, and opens a new instance with heroImageClick true so
				// the detail block is shown.
				if(heroImageClick==false){


				WhatsOnContainerFragment.currWhatsOnObj =  WhatsOnContainerFragment.whatsOnApiDataContainer.get(
						Math.min(2, WhatsOnContainerFragment.whatsOnApiDataContainer.size()-1));
				
				WhatsOnList whatsOnListfragment = new WhatsOnList();
				Bundle arg = new Bundle();
				arg.putBoolean("itemClick",false);
				arg.putBoolean("heroImageClick", true);
				whatsOnListfragment.setArguments(arg);

				BaseContainerFragment baseFragment = (BaseContainerFragment)getParentFragment();
			    baseFragment.replaceFragment(whatsOnListfragment, true);
			    
				}
				
			}
		});
    	
    	// With either flag set, the shared list already holds the data, so the stored event is
    	// shown directly; otherwise the feed is fetched first.
    	if(itemClick || heroImageClick){
    		setUIView(WhatsOnContainerFragment.currWhatsOnObj);
    	}
    	else
    		fetchJSON();
    	
    	onListItemClick();
		}
		else{
			// A view can have only one parent, so the cached rootView is detached from its old
			// container before it is returned again.
			if (rootView.getParent() != null)
				((ViewGroup) rootView.getParent()).removeView(rootView);
        }

		
		return rootView;
	}
	
	
	  /**
	   * Downloads one bitmap in doInBackground and applies it to the banner in onPostExecute,
	   * which runs on the UI thread.
	   */
	  class GetImageTask extends AsyncTask<String, int[], Bitmap> {

	    	public GetImageTask(){
	    	}
	    	
	    	@Override
		    protected void onPreExecute(){

		    	
		    }
	    	
	    	@Override
	    	protected Bitmap doInBackground(String... params) {
	    		String urlVal = null;
	    		    		
	    		// If several URLs are passed, only the last is kept; setUIView passes one.
	    		for (String parmUrl : params) {
	    			urlVal = parmUrl;
	    		}
	    		
	    		Bitmap bitmap;
	    		try {
	    			URL url = new URL(urlVal);
	    			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
	    			connection.setDoInput(true);
	    			connection.connect();
	    			InputStream input = connection.getInputStream();
	    			bitmap = BitmapFactory.decodeStream(input);    
	    			input.close();
	    			connection.disconnect();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    			bitmap = null;
	    		}
	    		
	    		return bitmap;
	    	}

	    	@SuppressWarnings("deprecation") 
	    	@Override
			protected void onPostExecute(Bitmap bitmapResult) {
			    super.onPostExecute(bitmapResult);
	    	
			    if (bitmapResult!=null){
				    
			    	// The bitmap becomes the background and the gradient shape is drawn over it as
			    	// the image.
			    	Drawable d = new BitmapDrawable(contextActivity.getResources(), bitmapResult);
				    ivMainEventsBannerImage.setBackgroundDrawable(d);
				    ivMainEventsBannerImage.setImageResource(R.drawable.gradient_shape_large);
			    }
			  
			  }
	    		    	
	    	
	  }
}
