/*
 * Shows the About menu as a list built from a string array and an icon array in resources, and
 * opens a different child screen for each tapped label. The layout and list are built only once,
 * and later onCreateView calls reuse the same view. A tap creates a new fragment and hands it to
 * the parent container fragment, which must be a BaseContainerFragment. The action bar title is
 * reset to About on every resume.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.SimpleList.AboutListAdapter;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

public class AboutList extends Fragment  {
	
	ListView aboutListView;
	View rootView;
	/**
	 * Parent container, looked up again on each tap instead of being cached when the view is
	 * built.
	 */
	BaseContainerFragment baseFragment;
	History historyFragment;
	PeopleListImages peopleListFragment;
	Place placeFragment;
	Story storyFragment;
	EarlyPaintings earlyPaintingsListFragment;
	/**
	 * Guards the one-time view construction and stays true for the fragment's life, so the saved
	 * rootView is reused.
	 */
	Boolean mIsViewInited=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{	
		if(!mIsViewInited) {
	            mIsViewInited = true;
	       
				rootView = inflater.inflate(R.layout.about_list_main, container, false);
				aboutListView=(ListView) rootView.findViewById(R.id.aboutList);
				
				Resources res =getActivity().getResources(); 
			    String[] aboutItems = res.getStringArray(R.array.about_item_names);
			    TypedArray aboutIcons = res.obtainTypedArray(R.array.about_item_icons);
			    AboutListAdapter adapter = new AboutListAdapter(getActivity(),R.layout.about_list_item,aboutItems,aboutIcons);
			    aboutListView.setAdapter(adapter);
			   
			    aboutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> aboutListAdapter, View view,
			                int position, long id) 
			        {
			          // On selecting a list item
			            String val = (String) aboutListAdapter.getItemAtPosition(position);
			            // Dispatch matches the tapped label text exactly against these literals,
			            // so renaming or translating an entry in the string array stops its tap
			            // from doing anything. Labels that match none of them fall through with no
			            // action.
			            if (val.contentEquals("History")){
		            	  historyFragment = new History();
		            	  // getParentFragment must return a BaseContainerFragment here, otherwise
		            	  // the cast throws ClassCastException.
		            	  baseFragment = (BaseContainerFragment) getParentFragment();
		            	  baseFragment.replaceFragment(historyFragment, true);
		            }else if(val.contentEquals("People")){
		            	  peopleListFragment = new PeopleListImages();
		            	  baseFragment = (BaseContainerFragment) getParentFragment();
		            	  baseFragment.replaceFragment(peopleListFragment, true);
		            }else if(val.contentEquals("Places")){
		            	  placeFragment = new Place();
		            	  baseFragment = (BaseContainerFragment) getParentFragment();
		            	  baseFragment.replaceFragment(placeFragment, true);
		            }else if(val.contentEquals("More stories")){
		            	storyFragment = new Story();
		            	baseFragment = (BaseContainerFragment) getParentFragment();
		            	baseFragment.replaceFragment(storyFragment, true);
		            }else if(val.contentEquals("Early paintings")){
		            	 earlyPaintingsListFragment = new EarlyPaintings();
		            	 baseFragment = (BaseContainerFragment) getParentFragment();
				         baseFragment.replaceFragment(earlyPaintingsListFragment, true);
		            }
			            
			        }
			    });
				  
			
		}else{
			// When the fragment returns from the back stack, the cached view may still be attached
			// to its old parent. A view can have only one parent, so it is detached before being
			// returned again.
			if (rootView.getParent() != null)
				((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;

	}
    // ******
    //Overriding onResume()
    // *******
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplied on each resume because screens opened from this list, such as History, set
        // their own titles.
        getActivity().getActionBar().setTitle("About");

		       			
    }

   

}
