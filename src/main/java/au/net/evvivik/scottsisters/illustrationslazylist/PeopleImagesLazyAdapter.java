/*
 * Supplies rows for a people list, with each row showing a banner image, the person's name and a
 * born-died year range. Row images are handed to an ImageLoader built from the application
 * context. Only the list constructor sets biographyList, which getCount, getItem and getView read.
 * getMonth turns a 1-based month number into its month name for the default locale.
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
import au.net.evvivik.scottsisters.coreclass.Biographies;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

public class PeopleImagesLazyAdapter extends BaseAdapter {

    private Activity activity;
    private String[] data;
    /**
     * Static, so all instances share one inflater, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    TextView yearTv = null, nameTv = null;
    public ArrayList<Biographies> biographyList;

    public PeopleImagesLazyAdapter(Activity a, String[] d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public PeopleImagesLazyAdapter(Activity a, ArrayList<Biographies> d) {
        activity = a;
        biographyList = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return biographyList.size();
    }

    public Biographies getItem(int position) {
        return biographyList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public String getMonth(int month) {
        // Months are 1-based here, so 1 gives the first name; 0 would index -1 and throw
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused, and a layout is inflated only when no row is passed in.
        if (convertView == null)
            vi = inflater.inflate(R.layout.people_list_images_item, null);

        ImageView image = (ImageView) vi
                .findViewById(R.id.peopleListItemImages);
        imageLoader.DisplayImage(biographyList.get(position).size_620_300_bannerUrl,
                image);
        // nameTv and yearTv are fields rewritten on every call, so they refer only to the latest
        // row's views.
        nameTv = (TextView) vi
                .findViewById(R.id.peopleListItemImagesNameTextView);
        yearTv = (TextView) vi
                .findViewById(R.id.peopleListItemImagesYearTextView);
        nameTv.setText(biographyList.get(position).name);
        // birth year and death year, e.g. "1850-1920"
        String yearToAdd =  biographyList.get(position).bornAt
                .substring(0, 4) + "-" +biographyList.get(position).diedAt
                    .substring(0, 4);
        yearTv.setText(yearToAdd);
        return vi;
    }
}
