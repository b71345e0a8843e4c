package au.net.evvivik.scottsisters.SimpleList;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/*****************************************
 * The Class ImageAndTextAdapter: rows of an icon and its text; the items are the texts.
 ******************************************/
public class ImageAndTextAdapter extends ArrayAdapter<String> {

	/** The m strings. */
	private String[] mStrings;

	/**
	 * The m icons, by the same position as the strings. They are read at once, since a caller may
	 * recycle its TypedArray as soon as the adapter is set.
	 */
	private Drawable[] mIcons;

	/** The m view resource id. */
	private int mViewResourceId;

	/** The m inflater. */
	private LayoutInflater mInflater;

	public ImageAndTextAdapter(Context ctx, int viewResourceId, String[] strings, TypedArray icons) {
		super(ctx, viewResourceId, strings);
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStrings = strings;
		mIcons = new Drawable[strings.length];
		for (int i = 0; i < strings.length; i++) {
			mIcons[i] = icons.getDrawable(i);
		}
		mViewResourceId = viewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mViewResourceId, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(android.R.id.icon);
		iv.setImageDrawable(mIcons[position]);
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(mStrings[position]);
		return convertView;
	}
}
