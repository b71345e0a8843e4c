package au.net.evvivik.scottsisters.SimpleList;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.net.evvivik.scottsisters.R;

import com.controlledsenility.android.youtube.OpenYouTubePlayerActivity;

/**************************************
 * The Class VideosListAdapter.
 ***************************************/
public class VideosListAdapter extends ArrayAdapter<String> {

	/** The stub_id. */
	final int stub_id = R.drawable.image_gradient;

	/** The m strings. */
	private String[] mStrings;

	/** The m icons. */
	private TypedArray mIcons;

	/** The m video banner text. */
	private String[] mVideoBannerText;

	/** The m view resource id. */
	private int mViewResourceId;

	/** The m inflater. */
	private LayoutInflater mInflater;

	/** The m context. */
	private Context mContext;

	/**************************************
	 * Instantiates a new videos list adapter.
	 *
	 * @param ctx the ctx
	 * @param textViewResourceId the text view resource id
	 * @param strings the strings
	 * @param icons the icons
	 * @param videoBannerText the video banner text
	 **************************************/
	public VideosListAdapter(Context ctx, int textViewResourceId,
			String[] strings, TypedArray icons, String[] videoBannerText) {
		// The strings are video page URLs; the icons and banner text arrays are read by the same
		// position and must be at least as long.
		super(ctx, textViewResourceId, strings);

		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = ctx;
		mStrings = strings;
		mIcons = icons;
		mVideoBannerText = videoBannerText;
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
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so each play button gets a listener bound to its
		// own row.
		convertView = mInflater.inflate(mViewResourceId, null);

		ImageView iv = (ImageView) convertView.findViewById(R.id.imageVideos);

		@SuppressWarnings("deprecation")
		Drawable imgBackground = mIcons.getDrawable(position);
		iv.setBackgroundDrawable(imgBackground);
		iv.setImageResource(R.drawable.gradient_shape_small);

		TextView videoBannerTv = (TextView) convertView.findViewById(R.id.imageVideosText);
		videoBannerTv.setText(mVideoBannerText[position]);

		ImageView ivPlayButton = (ImageView) convertView.findViewById(R.id.imageVideosPlayButton);
		ivPlayButton.setClickable(true);
		// The position is stored in the tag and parsed back on click, since the tag is read as
		// text.
		ivPlayButton.setTag(new Integer(position));
		ivPlayButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// the tag holds the item position
				int itemPosition = Integer.parseInt(v.getTag().toString());

				// extract YouTube video ID, and then call the YouTube intent
				Uri uri = Uri.parse(mStrings[itemPosition]);
				// The video id is the value of the v query parameter; a URL without it yields
				// null, which becomes the text "null" in the ytv URI.
				String videoId = uri.getQueryParameter("v");
				// The ytv scheme carries the video id to the player activity, which is named
				// explicitly.
				Intent mIntent = new Intent(null, Uri.parse("ytv://" + videoId), mContext, OpenYouTubePlayerActivity.class);
				mContext.startActivity(mIntent);
					
			}
		});

		return convertView;
	}
}
