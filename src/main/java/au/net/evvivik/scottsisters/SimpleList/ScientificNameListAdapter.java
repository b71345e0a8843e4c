/*
 * Binds a list of ScientificNames entries to rows that show a common name above a scientific name.
 * The adapter keeps its own reference to the list. getCount, getItem and getView all read from
 * that reference rather than from the ArrayAdapter's internal storage, so changes made through the
 * ArrayAdapter's own add or remove methods would not be reflected here.
 */
package au.net.evvivik.scottsisters.SimpleList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.coreclass.ScientificNames;

import java.util.ArrayList;

/*****************************************************
 * The Class ScientificNameListAdapter.
 ******************************************************/
public class ScientificNameListAdapter extends ArrayAdapter<ScientificNames> {

	/** The scientific names list. */
	public ArrayList<ScientificNames> scientificNamesList;
	
	Context mContext;

	
	/** The m inflater. */
	private LayoutInflater mInflater;

	/****************************************
	 * Instantiates a new scientific name list adapter.
	 *
	 * @param ctx the ctx
	 * @param textViewResourceId the text view resource id
	 * @param scientificListItems the data item values
	 *****************************************/
	public ScientificNameListAdapter(Context ctx, int textViewResourceId,
			ArrayList<ScientificNames> scientificListItems) {
		super(ctx, textViewResourceId, scientificListItems);

		// The inflater is fetched once here and reused for every row that getView must create.
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scientificNamesList = scientificListItems;
		mContext = ctx;
	}
	@Override
	public int getCount() {
		return scientificNamesList.size();
	}
	@Override
	public ScientificNames getItem(int position) {
		return scientificNamesList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an id stays tied to an item only while the list
		// order is unchanged.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// A recycled row is reused as it is; a new row is inflated only when there is nothing to
		// recycle.
		if (convertView == null) 
			vi = mInflater.inflate(R.layout.scientific_names_list_item, null);

		TextView commonNameTv = (TextView) vi.findViewById(R.id.commonName);
		TextView scientificNameTv = (TextView) vi.findViewById(R.id.scientificName);

		// Both texts are set on every call, so a recycled row never keeps an earlier row's names.
		commonNameTv.setText(scientificNamesList.get(position).commonName);
		scientificNameTv.setText(scientificNamesList.get(position).scientificNames);

		return vi;
	}
	
}
