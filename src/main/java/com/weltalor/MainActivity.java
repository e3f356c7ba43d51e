/*
 * Builds the main screen: a pager of pageLimit pages, a drawer listing the page names, and a
 * drawer toggle tied to the action bar's home button. onCreate wires the views and listeners once.
 * onResume runs every time the activity returns: it reads the saved server address, port and
 * compact mode, pushes them into MidiConnection and UdpClient, and only then has the connection
 * checked. The options menu opens the settings or the upgrade purchase, and the upgrade item's
 * visibility follows MidiConnection.initialized.
 */
package com.weltalor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weltalor.ui.PagingViewPager;
import com.weltalor.util.BillingInventoryActivity;
import com.weltalor.util.BuyItemsActivity;
import com.midimixerfree.R;

/**
 * The start: joins the pages, the drawer and the action bar, and hands the settings to
 * MidiConnection
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Number of pages: help, track, knobs, sliders and pads
	 */
	public static int pageLimit = 5;
	/**
	 * Action bar titles while the drawer is closed and open
	 */
	CharSequence title;
	CharSequence drawerTitle;
	GestureDetectorCompat gestureDetector;
	DrawerLayout drawerLayout;
	PagingViewPager pager;
	private ListView drawerList;
	private DrawerToggleListener drawerToggle;
	private String[] pageNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both titles start as the activity title; selectDrawerItem later replaces title with a
		// page name, while drawerTitle keeps the activity title.
		title = drawerTitle = getTitle();
		pageNames = getResources().getStringArray(R.array.pages);
		MidiConnection.init(this);
		MidiConnection.resetCounters();
		gestureDetector = new GestureDetectorCompat(this, new DoubleTapListener());
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		pager = (PagingViewPager) findViewById(R.id.pager);
		pager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
		// Keeps every page except the shown one alive off screen: with 5 pages the limit is 4, so
		// all five fragments exist at once.
		pager.setOffscreenPageLimit(pageLimit - 1);
		pager.setOnTouchListener(new SwipeTouchListener(this));
		drawerList = (ListView) findViewById(R.id.drawerList);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pageNames));
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Request code 1 identifies this screen's result.
		startActivityForResult(new Intent(this, BillingInventoryActivity.class), 1);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// syncState runs after the saved state is restored, so the drawer indicator matches
		// whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Read on every resume, so changes made in PreferencesActivity take effect on return; the
		// address is null when none has been saved.
		MidiConnection.serverAddress = preferences.getString("serverAddress", null);
		// The port is stored as a string preference and parsed here, with defaultPort written as
		// text as the default. A saved value that isn't a number makes parseInt throw
		// NumberFormatException.
		MidiConnection.serverPort = Integer.parseInt(preferences.getString("serverPort", "" + MidiConnection.defaultPort));
		MidiConnection.compactMode = preferences.getBoolean("compactMode", false);
		UdpClient.setHost(MidiConnection.serverAddress);
		UdpClient.setPort(MidiConnection.serverPort);
		// Runs after the host and port are set, so the check uses the current settings.
		MidiConnection.checkConnection(this);
		// Rebuilds the menu so that onPrepareOptionsMenu decides the upgrade item's visibility
		// again.
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The upgrade item is shown only while MidiConnection.initialized is false.
		menu.findItem(R.id.action_upgrade).setVisible(!MidiConnection.initialized);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the home button first; the menu item ids are checked only after
		// that.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, PreferencesActivity.class));
			return true;
		}
		if (item.getItemId() == R.id.action_upgrade) {
			// The item to buy is passed in the productId extra.
			startActivity(new Intent(this, BuyItemsActivity.class).putExtra("productId", MidiConnection.adRemovalSku));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the page chosen in the drawer and closes the drawer
	 * @param position	the page index
	 */
	void selectDrawerItem(int position) {
		pager.setCurrentItem(position);
		drawerList.setItemChecked(position, true);
		// The position must index pageNames, so 0..4 for five names; a larger index throws
		// ArrayIndexOutOfBoundsException.
		title = pageNames[position];
		getSupportActionBar().setTitle(title);
		drawerLayout.closeDrawer(drawerList);
	}

	/**
	 * Shows the action bar when it is hidden and hides it when it is shown
	 */
	void toggleActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar.isShowing()) {
			actionBar.hide();
		} else {
			actionBar.show();
		}
	}
}
