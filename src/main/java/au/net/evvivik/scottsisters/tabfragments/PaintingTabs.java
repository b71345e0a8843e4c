package au.net.evvivik.scottsisters.tabfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

/**
 * First screen of the Paintings section: a "Paintings" tab with PaintingList and a "Scientific
 * names" tab with ScientificNamesList. Each list sits in a Page, so a list is three fragment
 * levels below the section's container: list, page, these tabs, container.
 */
public class PaintingTabs extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentTabHost tabHost = new FragmentTabHost(getActivity());
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.tab_content);
		tabHost.addTab(tabHost.newTabSpec("Paintings").setIndicator("Paintings"), Page.class,
				Page.arguments(PaintingList.class));
		tabHost.addTab(tabHost.newTabSpec("Scientific names").setIndicator("Scientific names"), Page.class,
				Page.arguments(ScientificNamesList.class));
		return tabHost;
	}

	/** A tab's page, holding the list fragment named in its arguments. */
	public static class Page extends BaseContainerFragment {

		static Bundle arguments(Class<? extends Fragment> listClass) {
			Bundle args = new Bundle();
			args.putString("list", listClass.getName());
			return args;
		}

		@Override
		protected Fragment createFirstFragment() {
			return Fragment.instantiate(getActivity(), getArguments().getString("list"));
		}
	}
}
