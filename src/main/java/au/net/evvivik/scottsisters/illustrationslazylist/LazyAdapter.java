/*
 * Supplies rows for an illustrations list, with each row showing an image fetched from the item's
 * bannerUrl and the item's amsRef number. The image loading is handed to an ImageLoader made from
 * the application context. Only the list constructor sets illustrationList, which getCount,
 * getItem and getView all read.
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

public class LazyAdapter extends BaseAdapter {
    
    private Activity activity;
    private String[] data;
    /**
     * Static, so every instance shares one inflater, and each constructor replaces it.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    TextView amsRefTv = null;
    ImageView image = null;
    public ArrayList<Illustrations> illustrationList;
    
    public LazyAdapter(Activity a, String[] d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }
    
    public LazyAdapter(Activity a, ArrayList<Illustrations> d) {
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
        // The id is simply the row position.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and a new one is inflated only when none is given.
        View vi = convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.illustration_list_item, null);

        // These fields are overwritten on every call, so they hold only the views of the row built
        // last.
        image=(ImageView)vi.findViewById(R.id.image);
         amsRefTv = (TextView)vi.findViewById(R.id.amsRef);

        imageLoader.DisplayImage(illustrationList.get(position).bannerUrl, image);
        
        // The number is shown in decimal form, so 1234 becomes "1234".
        amsRefTv.setText(Integer.toString(illustrationList.get(position).amsRef));
        return vi;
    }
}
