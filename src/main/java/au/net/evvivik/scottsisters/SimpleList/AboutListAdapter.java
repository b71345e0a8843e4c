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

import au.net.evvivik.scottsisters.R;

/*****************************************
 * The Class AboutListAdapter.
 ******************************************/
public class AboutListAdapter extends ArrayAdapter<String> {

	/** The m strings. */
	private String[] mStrings;

	/** The m icons. */
	private TypedArray mIcons;

	/** The m view resource id. */
	private int mViewResourceId;

	/** The m inflater. */
	private LayoutInflater mInflater;

	/** The m context. */
	private Context mContext;

	/*****************************************
	 * Instantiates a new about list adapter.
	 *
	 * @param ctx
	 *            the ctx
	 * @param textViewResourceId
	 *            the text view resource id
	 * @param strings
	 *            the strings
	 * @param icons
	 *            the icons
	 ******************************************/
	public AboutListAdapter(Context ctx, int textViewResourceId,
			String[] strings, TypedArray icons) {
		// The icons array is read by position, so it must hold at least as many entries as
		// strings, in the same order.
		super(ctx, textViewResourceId, strings);

		mContext = ctx;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStrings = strings;
		mIcons = icons;
		mViewResourceId = textViewResourceId;
	}
	@Override
	public int getCount() {
		return mStrings.length;
	}
	@Override
	public String getItem(int position) {
		return mStrings[position];
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id zero, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so recycled views are ignored and each row gets
		// its own icon and text.
		convertView = mInflater.inflate(mViewResourceId, null);

		ImageView iv = (ImageView) convertView.findViewById(R.id.imageAbout);

		// The icon is set as the background and the gradient drawn over it as the image, so the
		// gradient overlays the icon.
		@SuppressWarnings("deprecation")
		Drawable imgBackground = mIcons.getDrawable(position);
		iv.setBackgroundDrawable(imgBackground);
		iv.setImageResource(R.drawable.gradient_shape_small);

		TextView tv = (TextView) convertView.findViewById(R.id.aboutItemText);
		tv.setText(mStrings[position]);

		return convertView;
	}
}
