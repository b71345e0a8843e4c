/*
 * Hosts the app's top-level sections behind a navigation drawer and an action bar. Once the
 * annotation framework has bound the views and the string array, initView wires the drawer toggle
 * and list and then shows section 0. Each drawer pick swaps one fragment into the content frame
 * under a fixed tag and records its position. onBackPressed reads that position, looks up the
 * fragment by its tag, and asks that container to pop its own stack; if it cannot, the activity
 * finishes. The action bar also carries a share action whose intent is rebuilt each time the
 * options menu is created.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ShareActionProvider;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.tabfragments.container.AboutContainerFragment;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;
import au.net.evvivik.scottsisters.tabfragments.container.PaintingContainerFragment;
import au.net.evvivik.scottsisters.tabfragments.container.WhatsOnContainerFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.home)
public class Home extends FragmentActivity {
	@ViewById(R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@ViewById(R.id.left_drawer)
	ListView drawerList;
	@StringArrayRes(R.array.menu_titles)
	String[] menuTitles;
	/**
	 * Links the drawer's open and close state to the action bar home icon. It is created in
	 * initView, so it must exist before onPostCreate and onConfigurationChanged use it.
	 */
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Index of the section now shown. onBackPressed switches on it to choose which tag to look up.
	 */
	int fragmentPosition;
	Fragment paintingContainerFragment;

	String fragmentTag = null;

	@AfterViews
	void initView(){
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// Invalidating the options menu on open and on close makes onCreateOptionsMenu run again,
		// which rebuilds the share intent.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu(); 
			}
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
		drawerList.setAdapter(new ArrayAdapter<String>(this,R.layout.drawer_list_item, menuTitles));
		drawerList.setOnItemClickListener(new DrawerItemClickListener());
		// Shows the paintings section at startup, so fragmentPosition, fragmentTag and the content
		// frame are all set before the first back press.
		selectItem(0);
	}
	private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);

		}
	}
	private void selectItem(int position) {
		Fragment fragment = null;
		// Each known index creates a fresh fragment and sets its tag and fragmentPosition. The
		// default case sets neither, so both keep the values from the previous pick.
		switch (position){
		case 0:
			fragment = new PaintingContainerFragment();
			fragmentTag ="Paintings";
			fragmentPosition = position;
			break;
		case 1:
			fragment= new VideosList();
			fragmentTag="Videos";
			fragmentPosition=position;
			break;
		case 2:
			fragment= new AboutContainerFragment();
			fragmentTag="About";
			fragmentPosition=position;
			break;
		case 3:
			fragment= new WhatsOnContainerFragment();
			fragmentTag="WhatsOn";
			fragmentPosition=position;
			break;
		default:
			fragment = new PaintingContainerFragment();
			break;
		}
		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction	fragTransaction=fragmentManager.beginTransaction();
		// replace removes whatever fragment sits in content_frame, so only one section is present
		// at a time and findFragmentByTag later finds the current one.
		fragTransaction.replace(R.id.content_frame,fragment,fragmentTag).commit();
		drawerList.setItemChecked(position, true);
		getActionBar().setTitle(menuTitles[position]);
		drawerLayout.closeDrawer(drawerList);
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onBackPressed() {
		Boolean isPopFragment = false;
		// Position 1 has no case, so isPopFragment stays false and back finishes the activity
		// straight away. For positions 0, 2 and 3, the cast expects each tagged fragment to be a
		// BaseContainerFragment.
		switch (fragmentPosition) {
		case 0:
			isPopFragment = ((BaseContainerFragment)getSupportFragmentManager().findFragmentByTag("Paintings")).popFragment();
			break;
		case 2:
			isPopFragment = ((BaseContainerFragment)getSupportFragmentManager().findFragmentByTag("About")).popFragment();
			break;
		case 3:
			isPopFragment = ((BaseContainerFragment)getSupportFragmentManager().findFragmentByTag("WhatsOn")).popFragment();
			break;
		}
		// A false result from popFragment means the container had nothing to go back to, so the
		// whole activity closes.
		if (!isPopFragment) {
			finish();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home icon to open or close the drawer. Every other item
		// falls through to the default handling.
		return	drawerToggle.onOptionsItemSelected(item) ? true :
			super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar_share_menu,menu);
		MenuItem item = menu.findItem(R.id.menu_item_share);
		ShareActionProvider myShareActionProvider =(ShareActionProvider) item.getActionProvider();
		Intent myIntent = new Intent();
		
		// Builds an ACTION_SEND intent with an image type, share text, a subject, and a content
		// URI built from the app's package name, which is passed as the stream to share.
		myIntent.setAction(Intent.ACTION_SEND);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		myIntent.setType("image/*");
		myIntent.putExtra(Intent.EXTRA_TEXT, "Amazing images from the new app\nArt of Science download a copy from\nhttps://play.google.com/store/apps/details?id=au.net.evvivik.scottsisters");
		myIntent.putExtra(Intent.EXTRA_SUBJECT, "Art of Science");
		Uri uri = Uri.parse("content://" +getApplicationContext().getPackageName()+ "/artofscience.jpg");
		myIntent.putExtra(Intent.EXTRA_STREAM, uri);
		myShareActionProvider.setShareIntent(myIntent);
		
		return true;
	}
	
}
