/*
 * Lists biographies as images and opens a detail view for the chosen person. The data is parsed
 * and the list built on the first onCreateView only; later calls return the same view after
 * detaching it from its old parent. A click stores the chosen biography in the static
 * biographyToSend and pushes a new BiographyDetailsView onto the directly enclosing container
 * fragment.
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
import au.net.evvivik.scottsisters.coreclass.Biographies;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.illustrationslazylist.LazyAdapter;
import au.net.evvivik.scottsisters.illustrationslazylist.PeopleImagesLazyAdapter;
import au.net.evvivik.scottsisters.jsonhelper.ParseJson;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PeopleListImages extends Fragment {

	ListView list;
	LazyAdapter adapter;
	
	/**
	 * Static hand-off of the person picked last, overwritten on every click.
	 */
	public static Biographies biographyToSend;
	ArrayList<Biographies> biographiesList;

	View rootView;
	public PaintingDetails paintingDetailsfragment;
	BaseContainerFragment baseFragment;
	public LinkedHashMap<String, Illustrations> mapObject;
	BiographyDetailsView biographyDetailsViewFragment;
	private boolean mIsViewInited = false;
	ListView peopleImageListView;
	public void listOnItemClick(){
		peopleImageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> biographiesListViewAdapter, View view,
					int position, long id) {
				Biographies biographyObj = (Biographies) biographiesListViewAdapter.getItemAtPosition(position);
				biographyToSend = biographyObj;
				biographyDetailsViewFragment= new BiographyDetailsView();
				// Unlike the painting list, the container here is the immediate parent, one level
				// up.
				baseFragment = ((BaseContainerFragment)getParentFragment());
				baseFragment.replaceFragment(biographyDetailsViewFragment,true);


			}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Parses and builds once per instance; later calls return the cached view.
		if(!mIsViewInited){
			mIsViewInited = true;
			rootView = inflater.inflate(R.layout.people_image_list, container, false);

			ParseJson parser = new ParseJson(getActivity());
			biographiesList = parser.getBiographiesData();
			peopleImageListView=(ListView)rootView.findViewById(R.id.peopleImagelist);
			PeopleImagesLazyAdapter adapter=new PeopleImagesLazyAdapter(getActivity(), biographiesList);
			peopleImageListView.setAdapter(adapter);
			listOnItemClick();
		}else{
			if (rootView.getParent() != null)
				((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	public void  onResume() {
		super.onResume();
		// Resets the title each time the fragment resumes, including after returning from the
		// details view.
		getActivity().getActionBar().setTitle("People");
	}

}
