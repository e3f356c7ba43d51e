/*
 * Forwards a navigation drawer list click to MainActivity.selectDrawerItem, passing only the row
 * position; the view and id are ignored.
 */
package com.weltalor;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	DrawerItemClickListener(MainActivity m) {
		activity = m;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.selectDrawerItem(position);		
	}
}
