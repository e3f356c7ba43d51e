/*
 * Announces the pressure-sensitivity setting with the page's shared toast each time the checkbox
 * changes. pressPad reads the checkbox state itself, so this listener only hides the action bar
 * and shows the message.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.midimixerfree.R;

class PressureSensCheckListener implements OnCheckedChangeListener {

	final PadsPageFragment page;

	PressureSensCheckListener(PadsPageFragment parent) {
		page = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((AppCompatActivity) page.getActivity()).getSupportActionBar().hide();
		if (isChecked) {
			page.toast.setText(page.getActivity().getString(
					R.string.pressurSensActive));
			page.toast.show();

		} else {
			page.toast.setText(page.getActivity().getString( R.string.pressurSensInactive));
			page.toast.show();

		}
	}
}
