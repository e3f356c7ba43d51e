/*
 * Drawer toggle that shows the activity's drawerTitle while the drawer is open and its title once
 * closed. Each change invalidates the options menu so it is rebuilt for the new state. The
 * superclass receives the plain Activity, and the MainActivity is kept for these callbacks.
 */
package com.weltalor;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends android.support.v7.app.ActionBarDrawerToggle {
    final MainActivity activity;
	DrawerToggleListener(MainActivity m, Activity a, DrawerLayout d, int draw, int open) {
		super(a, d, draw, open);
		activity = m;
	}
	@Override
    public void onDrawerOpened(View drawerView) {
		activity.getSupportActionBar().setTitle(activity.drawerTitle);
		activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}
	@Override
	public void onDrawerClosed(View view) {
		activity.getSupportActionBar().setTitle(activity.title);		
		activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}
}
