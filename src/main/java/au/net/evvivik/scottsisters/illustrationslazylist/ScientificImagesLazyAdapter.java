/*
 * Supplies rows for a scientific illustrations list, with each row showing the item's banner image
 * from bannerUrl and its amsRef number. Image loading goes to an ImageLoader built from the
 * application context. Only the list constructor sets illustrationList, which the count, item and
 * view methods read.
 */
package au.net.evvivik.scottsisters.illustrationslazylist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.coreclass.Illustrations;

import java.util.ArrayList;

public class ScientificImagesLazyAdapter extends BaseAdapter {
	
	private Activity activity;
	private String[] data;
	/**
	 * Static, so one inflater is shared by every instance and replaced by each constructor.
	 */
	private static LayoutInflater inflater=null;
	public ImageLoader imageLoader; 
	
	public ArrayList<Illustrations> illustrationList;
	
	public ScientificImagesLazyAdapter(Activity a, String[] d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}
	
	public ScientificImagesLazyAdapter(Activity a, ArrayList<Illustrations> d) {
		activity = a;
		illustrationList = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return illustrationList.size();
	}

	public Illustrations getItem(int position) {
		return illustrationList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The recycled row is reused when given, so inflation happens only for new rows.
		if(convertView == null)
			vi = inflater.inflate(R.layout.scientific_list_images_item, null);

		// The views are looked up as locals on each call, so nothing is held between rows.
		ImageView image = (ImageView)vi.findViewById(R.id.scientificListImages);
		imageLoader.DisplayImage(illustrationList.get(position).bannerUrl, image);	
		TextView serialTv = (TextView)vi.findViewById(R.id.amsScientificImageRef); 
		// The number is shown in decimal, so an amsRef of 42 reads "42".
		serialTv.setText(Integer.toString(illustrationList.get(position).amsRef));
		return vi;
	}
}
