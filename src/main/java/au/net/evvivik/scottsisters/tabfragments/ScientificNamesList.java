/*
 * Builds an alphabetical list of the creatures shown across
 * PaintingList.illustrationListItemsTemp, with one row per distinct pair of common and scientific
 * name, and routes a tap to the right screen. onCreateView gathers creatures into intermediate,
 * skipping the unknown-species placeholder and exact repeats. It sorts them, then folds runs of
 * equal name pairs into ScientificNames entries that hold all their illustrations. A name with one
 * illustration opens PaintingDetails directly. Any other name is published in the static
 * currentScientificNamesObject, and ScientificListImages lists its illustrations. The list and
 * view are built once per instance and reused afterwards.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.SimpleList.ScientificNameListAdapter;
import au.net.evvivik.scottsisters.coreclass.Creatures;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.coreclass.ScientificNames;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class ScientificNamesList extends Fragment {

	View									rootView;
	public LinkedHashMap<String, Illustrations>	mapObject;
	ScientificNames							nameObj;
	BaseContainerFragment					baseFragment;
	ScientificNames							sNameObj;
	/**
	 * Holds the filtered creatures before grouping; it is initialised once and is only filled on
	 * the first onCreateView.
	 */
	ArrayList<Creatures>					intermediate				= new ArrayList<Creatures>();
	ArrayList<Creatures>					creatures;
	Illustrations							illustration;
	ArrayList<Illustrations>				illustrations;
	ArrayList<ScientificNames>				scientificNamesList			= new ArrayList<ScientificNames>();
	ListView									scientificNameslistView;
	String									scientificName;
	String									commonName;
	ListView									imageListView;
	ArrayList<Illustrations>				illustrationsForScientificNames;
	public PaintingDetails	paintingDetailsfragment;
	ScientificListImages					scientificListImagesfragment;
	/**
	 * Static hand-off read by ScientificListImages when it builds its view; it holds the last
	 * tapped name whose illustration count was not one.
	 */
	public static ScientificNames			currentScientificNamesObject;
	Boolean									mIsViewInited				= false;

	/** Attaches the item click listener that opens a painting or the list of its illustrations */
	public void listOnItemClick() {
		scientificNameslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> scientificNamesListViewAdapter, View view, int position, long id) {

				sNameObj = (ScientificNames) scientificNamesListViewAdapter.getItemAtPosition(position);

				if (paintingDetailsfragment != null)
					paintingDetailsfragment = null;

				if (scientificListImagesfragment != null)
					scientificListImagesfragment = null;

				// Exactly one illustration goes straight to that painting; any other count goes
				// through the ScientificListImages list first.
				if (sNameObj.respectiveIllustrations.size() == 1) {
					paintingDetailsfragment = new PaintingDetails();
					PaintingList.currIllustrationObject = sNameObj.respectiveIllustrations.get(0);
					// The container is looked up three parent levels up, so this fragment must sit
					// that deep under a BaseContainerFragment or the cast fails.
					baseFragment = ((BaseContainerFragment) getParentFragment().getParentFragment().getParentFragment());
					baseFragment.replaceFragment(paintingDetailsfragment, true);
				} else {
					currentScientificNamesObject = sNameObj;
					scientificListImagesfragment = new ScientificListImages();

					baseFragment = ((BaseContainerFragment) getParentFragment().getParentFragment().getParentFragment());
					baseFragment.replaceFragment(scientificListImagesfragment, true);
				}
			}
		});
	}

	/**
	 * Returns true if the creature is an unknown species or the list already
	 * holds a record with the same names and illustration
	 */

	public boolean ifExistsRecord(ArrayList<Creatures> creatureList, Creatures creature) {
		if (creature.scientificName.equals("Unknown species"))
			return true;
		// Linear scan, so gathering n creatures costs O(n²) comparisons. Records match only when
		// common name, scientific name and illustration id all match, so the same creature in
		// different illustrations is kept for grouping.
		for (int k = 0; k < creatureList.size(); k++) {
			if ((creatureList.get(k).commonName.equals(creature.commonName))
					&& (creatureList.get(k).scientificName.equals(creature.scientificName))
					&& (creatureList.get(k).illustration.id == creature.illustration.id)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (!mIsViewInited) {
			mIsViewInited = true;
			rootView = inflater.inflate(R.layout.scientific_names_list, container, false);
			mapObject = new LinkedHashMap<String, Illustrations>();

			// Null illustrations in this list are skipped below, but the list itself and each
			// creaturesList must be non-null.
			illustrations = PaintingList.illustrationListItemsTemp;

			for (int i = 0; i < illustrations.size(); i++) {
				illustration = illustrations.get(i);
				if (illustration != null) {

					creatures = illustration.creaturesList;
					for (int j = 0; j < creatures.size(); j++) {
						Log.e("aaa", creatures.get(j).scientificName);
						if (!(creatures.get(j).scientificName.equalsIgnoreCase("Unknown species")))
							if (!ifExistsRecord(intermediate, creatures.get(j))) {
								intermediate.add(creatures.get(j));
							}

					}

				}
			}

			// Sorting by common name and then scientific name puts equal name pairs next to each
			// other, which the grouping loop below relies on.
			Collections.sort(intermediate, new CreatureNameComparator());

			// Example: the sorted records (Finch, A, ill1), (Finch, A, ill2), (Wren, B, ill3) give
			// two entries, Finch with [ill1, ill2] and Wren with [ill3]. Index 0 always starts a
			// new entry, so nameObj is set before any append.
			for (int i = 0; i < intermediate.size(); i++) {
				// Consecutive records with the same common and scientific name
				// add their illustration to the current entry
				if ((i != 0) && (intermediate.get(i - 1).commonName.equals(intermediate.get(i).commonName))
						&& (intermediate.get(i - 1).scientificName.equals(intermediate.get(i).scientificName))) {

					// nameObj is the entry created for the current run of equal names.
					if (nameObj != null) {

						nameObj.respectiveIllustrations.add(intermediate.get(i).illustration);
						Log.i("QSSSSS", "CommName " + intermediate.get(i).commonName + "   "
								+ intermediate.get(i).scientificName + " ams_ref: " + intermediate.get(i).illustration.amsRef);
					}

				}

				else {
					// A new name pair starts an entry seeded with this record's illustration and
					// appends it to the list that backs the adapter.
					nameObj = new ScientificNames();
					nameObj.scientificNames = intermediate.get(i).scientificName;
					nameObj.commonName = intermediate.get(i).commonName;
					nameObj.respectiveIllustrations = new ArrayList<Illustrations>();
					nameObj.respectiveIllustrations.add(intermediate.get(i).illustration);
					scientificNamesList.add(nameObj);
				}

			}

			/*
			 * The below segment deals with binding the generated list to the
			 * List view through listadapter
			 */
			scientificNameslistView = (ListView) rootView.findViewById(R.id.scientificNameList);

			ScientificNameListAdapter adapter = new ScientificNameListAdapter(getActivity(),
					R.layout.scientific_names_list, scientificNamesList);

			scientificNameslistView.setAdapter(adapter);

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

	class CreatureNameComparator implements Comparator<Creatures> {
		/**
		 * String.compareTo is case-sensitive and orders by character code, so names starting with
		 * uppercase letters sort before lowercase ones.
		 */
		public int compare(Creatures o1, Creatures o2) {
			String cName1 = o1.commonName;
			String cName2 = o2.commonName;
			// alphabetical order by common name,
			int sComp = cName1.compareTo(cName2);
			if (sComp == 0) {
				// then by scientific name.
				String sName1 = o1.scientificName;
				String sName2 = o2.scientificName;
				sComp = sName1.compareTo(sName2);
			}

			return sComp;

		}
	}
}
