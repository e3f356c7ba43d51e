/*
 * Lowers the pad page's octave by one when the decrease button is clicked, stopping at 0, which
 * the label shows as -2 (octave minus 2).
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.midimixerfree.R;

class OctaveDownListener implements OnClickListener {
	final PadsPageFragment page;

	OctaveDownListener(PadsPageFragment parent) {
		page = parent;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.decrease:
			((AppCompatActivity) page.getActivity()).getSupportActionBar().hide();
			if (page.octave > 0) {
				page.octave--;
				page.octaveView.setText(page.octave - 2 + "");
			}
			break;
		}
	}

}
