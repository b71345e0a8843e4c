package au.net.evvivik.scottsisters.tabfragments.container;

import android.support.v4.app.Fragment;

import au.net.evvivik.scottsisters.tabfragments.PaintingTabs;

/** The Paintings section, opening on the paintings and scientific names tabs. */
public class PaintingContainerFragment extends BaseContainerFragment {

	@Override
	protected Fragment createFirstFragment() {
		return new PaintingTabs();
	}
}
