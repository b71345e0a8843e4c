/*
 * Shows a list of videos built from three parallel resource arrays: banner texts, video URLs and
 * icons, which the adapter pairs by index. The view is built once, and the cached root is returned
 * on later calls. Tapping a row records the row view, its play-button image and the item at that
 * position in fields; no playback starts in this code.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.SimpleList.VideosListAdapter;

public class VideosList extends Fragment {
	TypedArray					videoIcons;
	View						rootView;
	ListView					videosListView;
	RelativeLayout				ivRelativeLayout;
	ImageView					ivPlayButton												;
	String[]					videoBannerText;
	String						urlToPlay;
	Boolean						mIsViewInited	= false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!mIsViewInited) {
			mIsViewInited = true;
			rootView = inflater.inflate(R.layout.videos_list_main, container, false);
			
			videosListView = (ListView) rootView.findViewById(R.id.videoList);
			
			Resources res = getActivity().getResources();
			
			videoBannerText = res.getStringArray(R.array.videos_banner_text);
			final String[] videoUrl = res.getStringArray(R.array.videos_url);
			// A TypedArray is used so that each icon's drawable can be read by index alongside the
			// two string arrays.
			videoIcons = res.obtainTypedArray(R.array.videos_list_item_icons);
			
			VideosListAdapter adapter = new VideosListAdapter(getActivity(), R.layout.videos_list_item, videoUrl,
					videoIcons, videoBannerText);
			
			videosListView.setAdapter(adapter);
			videosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> videoListAdapter, View view, int position, long id) {
						// Each row's root view must be a RelativeLayout holding
						// imageVideosPlayButton, or these casts fail.
						ivRelativeLayout= (RelativeLayout) view;
						ivPlayButton=(ImageView) ivRelativeLayout.findViewById(R.id.imageVideosPlayButton);
						// The adapter's item at this position must be a String, or the cast throws
						// ClassCastException.
						urlToPlay = (String) videoListAdapter.getItemAtPosition(position);
						}
					});
			} else {
			// detach the cached view from its previous parent before reusing it
			if (rootView.getParent() != null)
				((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
}
