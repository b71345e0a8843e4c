package au.net.evvivik.scottsisters.tabfragments.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import au.net.evvivik.scottsisters.R;

/**
 * A drawer section: it shows its screens in its own frame through its child fragment manager, so
 * that each section keeps its own back stack.
 */
public abstract class BaseContainerFragment extends Fragment {

	/** The section's first screen. */
	protected abstract Fragment createFirstFragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity());
		frame.setId(R.id.container_framelayout);
		return frame;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getChildFragmentManager().findFragmentById(R.id.container_framelayout) == null) {
			replaceFragment(createFirstFragment(), false);
		}
	}

	/**
	 * Shows the fragment in place of the current screen. Without a back stack step of its own it
	 * takes the current screen's step, so Back still leads to the screen below.
	 */
	public void replaceFragment(Fragment fragment, boolean addToBackStack) {
		if (!addToBackStack && getChildFragmentManager().getBackStackEntryCount() > 0) {
			getChildFragmentManager().popBackStackImmediate();
			addToBackStack = true;
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.replace(R.id.container_framelayout, fragment);
		transaction.commit();
		getChildFragmentManager().executePendingTransactions();
	}

	/** Pops this section's own back stack; false when it was empty. */
	public boolean popFragment() {
		if (getChildFragmentManager().getBackStackEntryCount() == 0) {
			return false;
		}
		getChildFragmentManager().popBackStack();
		return true;
	}
}
