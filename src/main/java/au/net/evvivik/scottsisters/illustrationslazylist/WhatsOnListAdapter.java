/*
 * Supplies rows for an events list, with each row showing the event's title and an image from its
 * size_620_300_bannerUrl. Images go through an ImageLoader built from the application context.
 * Only the list constructor sets whatsOnList, which getCount, getItem and getView read.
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
import au.net.evvivik.scottsisters.coreclass.WhatsOn;

import java.util.ArrayList;

public class WhatsOnListAdapter extends BaseAdapter {

    private Activity activity;
    private String[] data;
    /**
     * Static, so all instances share this inflater and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

     /**
      * These fields are reassigned in getView on every call, so they hold only the views of the
      * most recently built row.
      */
     ImageView image =  null;
     TextView listItemTitleTv = null;
    public ArrayList<WhatsOn> whatsOnList;

    public WhatsOnListAdapter(Activity a, String[] d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public WhatsOnListAdapter(Activity a, ArrayList<WhatsOn> d) {
        activity = a;
        whatsOnList = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return whatsOnList.size();
    }

    public WhatsOn getItem(int position) {
        return whatsOnList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it changes if the list is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A row passed in for reuse is filled again, and inflation only happens when none is
        // supplied.
        if (convertView == null)
            vi = inflater.inflate(R.layout.whats_on_list_item, null);

         image = (ImageView) vi
                .findViewById(R.id.whatsOnMoreEventsImage);
         listItemTitleTv = (TextView) vi
                .findViewById(R.id.whatsonlistItemTextView);
        imageLoader.DisplayImage(whatsOnList.get(position).size_620_300_bannerUrl,
                image);
        // The title is set after the image request, so both use the same position's item.
        listItemTitleTv.setText(whatsOnList.get(position).title); 
        return vi;
    }
}
