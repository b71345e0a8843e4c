/*
 * Lists the early paintings from the static PaintingList.earlyPaintingList through a LazyAdapter
 * and opens a PaintingDetails screen for the tapped one. A tap leaves the chosen Illustrations
 * object, its position and a flag in static fields for other screens to read, then asks the parent
 * container to show the new fragment. The view is built once and reused when the fragment comes
 * back. Each resume restores the title and shows the action bar again.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.illustrationslazylist.LazyAdapter;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

public class EarlyPaintings extends Fragment 
{
	ListView imageListView;
	ListView list;
	LazyAdapter adapter;
	View rootView;
	BaseContainerFragment baseFragment;
	PaintingDetails paintingDetailsfragment;
	int currentEarlyPaintingPosition;
	private boolean mIsViewInited = false;
	/**
	 * Static, so the last tapped position outlives any one instance of this fragment. It is
	 * written on every tap.
	 */
	public static int currentEarlyPaintingListPosition;
    public static boolean fromEarlyPainting=false;
	
	
	public EarlyPaintings() {
	}
	
	/**
	 * Must run after imageListView is assigned; onCreateView calls it once, on the first build.
	 */
	public void listOnItemClick(){
		
		imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
	        @Override
	        public void onItemClick(AdapterView<?> earlyPaintingsAdapter, View view,int position, long id) 
	        {
	                // On selecting a earlyPainting item
            		Illustrations illustrationsObj=(Illustrations) earlyPaintingsAdapter.getItemAtPosition(position); //getting the selected item from the list
            		// Set before PaintingDetails is created, so the shared flag, position and
            		// selected painting are all in place when it starts.
            		fromEarlyPainting=true;
            		currentEarlyPaintingListPosition=position;
	            	PaintingList.currIllustrationObject =illustrationsObj;
	                	 
            		paintingDetailsfragment=new PaintingDetails();
            		baseFragment = (BaseContainerFragment) getParentFragment();
	                baseFragment.replaceFragment(paintingDetailsfragment, true); 
                 
	        }
	    });
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		if(!mIsViewInited) {
            mIsViewInited = true;
			rootView = inflater.inflate(R.layout.early_paintings_list_main, container, false);
			imageListView= (ListView) rootView.findViewById(R.id.list); 
			LazyAdapter adapter=new LazyAdapter(getActivity(),PaintingList.earlyPaintingList);
			
			imageListView.setAdapter(adapter);
			
			listOnItemClick();
		}else{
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
        getActivity().getActionBar().setTitle("Early Paintings");
        // The bar may be hidden when returning here, so it is shown again.
        if(!getActivity().getActionBar().isShowing()){
        	getActivity().getActionBar().show();
        }
           			
    }
    
	

	
    
}
