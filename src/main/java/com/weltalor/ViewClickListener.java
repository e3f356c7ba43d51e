package com.weltalor;

import android.view.View;

/**
 * Holds a MainActivity reference for view clicks; onClick ignores the clicked view.
 */
class ViewClickListener implements View.OnClickListener {
    final MainActivity activity;
	ViewClickListener(MainActivity m) {
		activity = m;
	}

	@Override
	public void onClick(View v) {
	}
}
