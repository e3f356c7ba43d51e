/*
 * Raises the pad page's octave by one when the increase button is clicked, stopping at 10, shown
 * as 8. The action bar is hidden even when the limit is already reached.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.midimixerfree.R;

class OctaveUpListener implements OnClickListener {
	final PadsPageFragment page;

	OctaveUpListener(PadsPageFragment parent) {
		page = parent;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.increase:
			((AppCompatActivity) page.getActivity()).getSupportActionBar().hide();
			if (page.octave < 10) {
				page.octave++;
				page.octaveView.setText(page.octave - 2 + "");
			}
			break;
		}
	}

}
