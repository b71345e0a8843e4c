package au.net.evvivik.scottsisters.tabfragments.container;

import android.support.v4.app.Fragment;

import au.net.evvivik.scottsisters.tabfragments.AboutList;

/** The About section, opening on the About list. */
public class AboutContainerFragment extends BaseContainerFragment {

	@Override
	protected Fragment createFirstFragment() {
		return new AboutList();
	}
}
