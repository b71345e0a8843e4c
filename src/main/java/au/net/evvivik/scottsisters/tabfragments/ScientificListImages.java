/*
 * Shows the illustrations of one scientific name as a list and opens painting details for a tapped
 * row. The name is read from the static ScientificNamesList.currentScientificNamesObject, so that
 * must be set before this fragment first builds its view. The view is inflated and bound once, and
 * the cached root is returned on later calls. A tap stores the chosen illustration in
 * PaintingList.currIllustrationObject, then asks the direct parent container to put a new
 * PaintingDetails in this fragment's place.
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
import au.net.evvivik.scottsisters.coreclass.ScientificNames;
import au.net.evvivik.scottsisters.illustrationslazylist.LazyAdapter;
import au.net.evvivik.scottsisters.illustrationslazylist.ScientificImagesLazyAdapter;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ScientificListImages extends Fragment {

	View														rootView;
	public LinkedHashMap<String, Illustrations>					mapObject;
	BaseContainerFragment										baseFragment;
	ListView													list;
	ListView													imageListView;
	LazyAdapter													adapter;
	ArrayList<Illustrations>									illustrations;
	public PaintingDetails	paintingDetailsfragment;

	private boolean												mIsViewInited = false;

	/** Attaches the item click listener that opens the selected painting's details */
	public void listOnItemClick() {
		// Each row item must be an Illustrations, or the cast inside the listener throws
		// ClassCastException.
		imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> scientificNamesListImagesViewAdapter, View view, int position, long id) {
				Illustrations illustrationsObj = (Illustrations) scientificNamesListImagesViewAdapter
						.getItemAtPosition(position);
				if (paintingDetailsfragment != null)
					paintingDetailsfragment = null;
				paintingDetailsfragment = new PaintingDetails();
				PaintingList.currIllustrationObject = illustrationsObj;
				// The direct parent fragment must be a BaseContainerFragment, or this cast throws
				// ClassCastException.
				baseFragment =  ((BaseContainerFragment)getParentFragment());
				
				baseFragment.replaceFragment(paintingDetailsfragment, true);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!mIsViewInited) {
			mIsViewInited = true;
			rootView = inflater.inflate(R.layout.scientific_names_image_list, container, false);
			mapObject = new LinkedHashMap<String, Illustrations>();
			ScientificNames scientificNameObject = ScientificNamesList.currentScientificNamesObject;

			imageListView = (ListView) rootView.findViewById(R.id.scientificNamesImagelist);

			// The rows come straight from the selected name's respectiveIllustrations list, in
			// that list's order.
			ScientificImagesLazyAdapter adapter = new ScientificImagesLazyAdapter(getActivity(),
					scientificNameObject.respectiveIllustrations);

			imageListView.setAdapter(adapter);

			listOnItemClick();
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
		if (!getActivity().getActionBar().isShowing())
			getActivity().getActionBar().show();
	}

}
