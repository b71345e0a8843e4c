/*
 * Feeds a fragment pager with one PlaceSlideFragment per featured painting. Each page's fragment
 * gets two arguments: the drawable at that position in a fixed six-entry image array, and the
 * amsRef of the illustration at the same index in the list given to the constructor. The page
 * count starts at the image array's length, six, and can be changed through setCount. getIconResId
 * gives the indicator an icon for each page.
 */
package au.net.evvivik.scottsisters.SimpleList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.tabfragments.PlaceSlideFragment;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

/**********************************************
 * The Class PlaceSlidesFragmentAdapter.
 ***********************************************/
public class PlaceSlidesFragmentAdapter extends FragmentPagerAdapter 
implements IconPagerAdapter {

	/** The Constant ICONS. */
	protected static final int[] ICONS = new int[] {
		R.drawable.poinths,
		R.drawable.poinths,
	};

	/** The image list. */
	private int[] Images = new int[] {
			R.drawable.featured_painting_one,
			R.drawable.featured_painting_two,
			R.drawable.featured_painting_three,
			R.drawable.featured_painting_four,
			R.drawable.featured_painting_five,
			R.drawable.featured_painting_six
	};

	/** The m count. */
	private int mCount = Images.length;

	/** The featured painting list items. */
	public ArrayList<Illustrations> featuredPaintingListItems;
	
	/**
	 * The caller's list is kept by reference, so later changes to it show up in pages built
	 * afterwards.
	 */
	public PlaceSlidesFragmentAdapter(FragmentManager fm, 
			ArrayList<Illustrations> featuredPaintingList) {
		super(fm);
		featuredPaintingListItems = featuredPaintingList;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		PlaceSlideFragment placeFragment = new PlaceSlideFragment();
		Bundle bundle = new Bundle();
		// One position indexes both Images and featuredPaintingListItems, so the two must stay in
		// the same order; a position past the end of either one throws.
		bundle.putInt("currImageResorceId", Images[position]);
		bundle.putInt("serialNumber", featuredPaintingListItems.get(position).amsRef);
		placeFragment.setArguments(bundle);
		return placeFragment;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// Returns the value last accepted by setCount, or six if setCount has not accepted one.
		return mCount;
	}

	/* (non-Javadoc)
	 * @see com.viewpagerindicator.IconPagerAdapter#getIconResId(int)
	 */
	@Override
	public int getIconResId(int index) {
		// The modulo wraps any index onto the two-entry ICONS array; for example, index 5 gives 5
		// % 2 = 1.
		return ICONS[index % ICONS.length];
	}

	/**
	 * Sets the count.
	 *
	 * @param count the new count
	 */
	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored without notice; an accepted count calls
		// notifyDataSetChanged so the pager asks getCount again.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}


}
