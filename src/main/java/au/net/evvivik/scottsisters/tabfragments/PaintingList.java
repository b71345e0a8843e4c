/*
 * Shows the main painting list under a swipeable header of featured paintings, and opens a detail
 * screen for whichever painting is chosen. On its first onCreateView it parses the illustration
 * data once and splits it into regular, featured and early paintings. The regular and early lists
 * are each linked into a ring through nextId. The chosen painting is passed on through the static
 * currIllustrationObject, and then a new PaintingDetails is pushed onto the container fragment
 * three levels up. The built view is kept and reused, so later calls only detach it from its old
 * parent.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.SimpleList.PlaceSlidesFragmentAdapter;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.illustrationslazylist.LazyAdapter;
import au.net.evvivik.scottsisters.jsonhelper.ParseJson;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PaintingList extends Fragment {
	ListView list;
	LazyAdapter adapter; 
	/**
	 * These lists are static so other classes can reach the parsed data without parsing again.
	 * illustrationListItemsTemp holds every parsed entry; illustrationListItems holds only the
	 * non-null entries whose earlyPainting is false.
	 */
	public  static  ArrayList<Illustrations> illustrationListItems;
	public  static  ArrayList<Illustrations> illustrationListItemsTemp;
	/**
	 * Set just before each PaintingDetails is pushed, as the hand-off for the painting to show.
	 */
	public  static  Illustrations currIllustrationObject;

	View rootView;
	public PaintingDetails paintingDetailsfragment;
	BaseContainerFragment baseFragment;
	/**
	 * Guards onCreateView so that parsing and view building happen once per instance.
	 */
	private boolean mIsViewInited = false;
	public ArrayList<Illustrations>featuredPaintingList;
	float pointX;
	float pointY;
	/**
	 * Pixel distance within which a lift still counts as a tap in the pager's touch listener.
	 */
	int tolerance =10;
	/**
	 * Index of the header page now shown. The indicator's page change listener keeps it current,
	 * and a tap on the pager reads it.
	 */
	public int currentViewPagerPosition;
	public static  ArrayList<Illustrations> earlyPaintingList;
	public  void listOnItemClick(){
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> illustrationListView, View view,
					int position, long id) {
				// The position counts the header row. getItemAtPosition resolves it through the
				// list's header-aware adapter, so row 1 maps to the first entry of
				// illustrationListItems.
				Illustrations illustrationObj = (Illustrations) illustrationListView.getItemAtPosition(position);
				EarlyPaintings.fromEarlyPainting = false;
				if(paintingDetailsfragment!=null)
					paintingDetailsfragment=null;
				paintingDetailsfragment= new PaintingDetails();
				currIllustrationObject = illustrationObj;
				// Climbs three parent fragments to reach the container, and the detail screen is
				// pushed there rather than into this fragment's direct parent.
				baseFragment = ((BaseContainerFragment)getParentFragment().getParentFragment().getParentFragment());
				baseFragment.replaceFragment(paintingDetailsfragment,true);

			}
		});
	}

	public ArrayList<Illustrations>getFeaturedPaintingList(ArrayList<Illustrations> illustrationList){
		// Keeps the non-null entries whose featured flag is true, in input order. An empty input,
		// or one that is all null, gives an empty list.
		ArrayList<Illustrations> featuredIllustrationList = new ArrayList<Illustrations>();
		for (int i =0;i<illustrationList.size();i++){
			if(illustrationList.get(i)!=null)
				if(illustrationList.get(i).featured==true)
				featuredIllustrationList.add(illustrationList.get(i));
		}
		return featuredIllustrationList;
	}
	public ArrayList<Illustrations>getEarlyPaintingList(ArrayList<Illustrations> illustrationList){
		ArrayList<Illustrations> earlyPaintingList = new ArrayList<Illustrations>();
		for (int i =0;i<illustrationList.size();i++){
			if(illustrationList.get(i)!=null)
				if(illustrationList.get(i).earlyPainting==true)
				earlyPaintingList.add(illustrationList.get(i));
		}
		
		// Links each early painting to the next one and the last back to the first. For example,
		// ids 4, 8, 15 get nextId 8, 15, 4, and a single item points to itself.
		for (int i=0;i<earlyPaintingList.size();i++){
			if((earlyPaintingList.size()-1)==i){
				earlyPaintingList.get(i).nextId = earlyPaintingList.get(0).id;
			}else{
				earlyPaintingList.get(i).nextId = earlyPaintingList.get(i+1).id;
			}
		}
		return earlyPaintingList;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if(!mIsViewInited){
			mIsViewInited = true;
			// Fixes the orientation while this list is built, so the sensor does not rotate it.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			rootView = inflater.inflate(R.layout.illustration_list_main, container, false);
			ParseJson parser = new ParseJson(getActivity());
			illustrationListItemsTemp = parser.GetIllustrationDataList();
			illustrationListItems = new ArrayList<Illustrations>();
			// Skips nulls and early paintings here; the early ones are gathered into their own
			// list further down.
			for(int i=0;i<illustrationListItemsTemp.size();i++){
			if(illustrationListItemsTemp.get(i)!=null)
				if(illustrationListItemsTemp.get(i).earlyPainting==false)
					illustrationListItems.add(illustrationListItemsTemp.get(i));
			}
				//For generating Next Id 
				for(int i=0;i<illustrationListItems.size();i++){
					// Same wrap-around linking as for the early paintings, applied to the main
					// list.
					if((illustrationListItems.size()-1)==i){
						illustrationListItems.get(i).nextId = illustrationListItems.get(0).id;
				}else{
						illustrationListItems.get(i).nextId = illustrationListItems.get(i+1).id;
					}
			
			}
			
			// Featured entries are taken from the full parsed list, so an early painting flagged
			// as featured still appears in the header.
			featuredPaintingList = getFeaturedPaintingList(illustrationListItemsTemp);	
			earlyPaintingList = getEarlyPaintingList(illustrationListItemsTemp);


			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// Scales the indicator dots by the smaller of the two screen ratios. On a 720x1280
			// screen, width gives 1.125 and height about 1.127, so factor is 1.125 and radius is
			// (int)9.0 = 9.
			float heightFactor = (float) displaymetrics.heightPixels/1136;
			float widthFactor = (float)displaymetrics.widthPixels/(640);
			float factor;
			if (heightFactor > widthFactor){
				factor = widthFactor;
			}else{
				factor = heightFactor;
			}

			int radius = (int)(8*factor);
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				 View mTop = inflater.inflate (R.layout.view_pager_header_new, null);
					ViewPager viewPager= (ViewPager) mTop.findViewById(R.id.view_pager);
					// Sets the pager height from its layout width times the screen's
					// width-to-height ratio, using integer arithmetic. For example, a width of 600
					// on a 720x1280 screen gives 600*720/1280 = 337.
					viewPager.getLayoutParams().height=(viewPager.getLayoutParams().width*displaymetrics.widthPixels)/displaymetrics.heightPixels;
					parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Uses the child fragment manager because the pages are fragments nested
					// inside this one.
					PlaceSlidesFragmentAdapter mAdapter = new PlaceSlidesFragmentAdapter(getChildFragmentManager(), featuredPaintingList);
					viewPager.setAdapter(mAdapter);
					CirclePageIndicator mIndicator = (CirclePageIndicator) mTop.findViewById(R.id.indicator);
					mIndicator.setViewPager(viewPager);
					mIndicator.setFillColor(getActivity().getResources().getColor(android.R.color.white));
					mIndicator.setRadius(radius);
					mIndicator.setPadding(20,10,20,40);
					mIndicator.setLayoutParams(parms);
					mIndicator.setSnap(true);
				
				// A touch that lifts close to where it went down counts as a tap on the featured painting
				viewPager.setOnTouchListener(new View.OnTouchListener() {

		            public boolean onTouch(View v, MotionEvent event) {
		                switch (event.getAction()) {
		                case MotionEvent.ACTION_DOWN:
		                     pointX = event.getX();
		                     pointY = event.getY();
		                    break;
		                case MotionEvent.ACTION_UP:
		                     // Both bounds are strict: a touch down at x 100 and up at 109 counts
		                     // as the same spot, but up at 110 does not.
		                     boolean sameX = pointX + tolerance > event.getX() && pointX - tolerance < event.getX();
		                     boolean sameY = pointY + tolerance > event.getY() && pointY - tolerance < event.getY();
		                     
		                     if(sameX && sameY){
		                             //A click event happened
		                         Illustrations illustrationObj = featuredPaintingList.get(currentViewPagerPosition);
								 if(paintingDetailsfragment!=null)
										paintingDetailsfragment=null;
								 paintingDetailsfragment= new PaintingDetails();
								 currIllustrationObject = illustrationObj;
		                		baseFragment = ((BaseContainerFragment)getParentFragment().getParentFragment().getParentFragment());
		                		baseFragment.replaceFragment(paintingDetailsfragment,true);
		                     }
		                    break;
		                case MotionEvent.ACTION_MOVE:
		                     //waiting for move event or up event
		                    break;
		                }
		                // Returning false lets the pager still receive the events, so swiping
		                // keeps working alongside the tap check.
		                return false;
		            }
		        });

				// Registered on the indicator, which is bound to the pager, so page changes reach
				// this listener.
				mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}

					@Override
					public void onPageSelected(int position) {
						currentViewPagerPosition = position;
					}
				});
				list=(ListView)rootView.findViewById(R.id.list);
				adapter = new LazyAdapter(getActivity(), illustrationListItems);
				// The header is added before setAdapter, because older platforms ignore headers
				// added afterwards.
				list.addHeaderView(mTop);
				list.setAdapter(adapter);
				
				viewPager.setVisibility(View.VISIBLE);
				list.setVisibility(View.VISIBLE);
				View vi = inflater.inflate(R.layout.illustration_list_item, null);
				TextView amsRef = (TextView)vi.findViewById(R.id.amsRef);
				amsRef.setVisibility(View.VISIBLE);
				listOnItemClick();
			}else{
				// A reused view may still be attached to the previous container. A view can have
				// only one parent, so it must be removed before it is returned to be added again.
				if (rootView.getParent() != null)
					((ViewGroup) rootView.getParent()).removeView(rootView);
				}

		return rootView;
		}

	public void onResume() {
		super.onResume();
		// Shows the action bar again if another screen hid it, then restores this screen's title.
		if(!getActivity().getActionBar().isShowing()){
			getActivity().getActionBar().show();
		}
		getActivity().getActionBar().setTitle("Paintings");
	}
}
