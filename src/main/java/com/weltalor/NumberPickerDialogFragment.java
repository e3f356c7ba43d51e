/*
 * Shows a NumberPicker in an alert dialog and hands the chosen number to the target fragment.
 * newInstance stores resId, value, min, max and title as arguments, which survive the fragment
 * being re-created. onCreateDialog builds the picker from those arguments, and the OK handler
 * turns the picker index back into a value. A target fragment must be set before the dialog is
 * shown.
 */
package com.weltalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.NumberPicker;

/**
 * Dialog that picks a number from min to max and hands it to the target fragment's
 * onActivityResult with the extras "resId" and "progress"
 */
public class NumberPickerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	private NumberPicker picker;

	public static NumberPickerDialogFragment newInstance(int resId, int value, int min, int max, String title) {
		NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
		Bundle args = new Bundle();
		args.putInt("resId", resId);
		args.putInt("value", value);
		args.putInt("min", min);
		args.putInt("max", max);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int min = args.getInt("min");
		// NumberPicker holds no negative values, so it runs from 0 and shows min..max
		String[] labels = new String[args.getInt("max") - min + 1];
		// For min -3 and max 3 the labels are -3 to 3 and the picker runs from 0 to 6.
		for (int i = 0; i < labels.length; i++) {
			labels[i] = "" + (min + i);
		}
		picker = new NumberPicker(getActivity());
		picker.setMinValue(0);
		picker.setMaxValue(labels.length - 1);
		picker.setDisplayedValues(labels);
		// Converts the start value to an index: value 0 with min -3 gives index 3.
		picker.setValue(args.getInt("value") - min);
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString("title"))
				.setView(picker)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent result = new Intent();
		result.putExtra("resId", getArguments().getInt("resId"));
		// Converts the index back to a value: index 5 with min -3 sends 2.
		result.putExtra("progress", picker.getValue() + getArguments().getInt("min"));
		// Cancel has no listener, so only OK reports a value; the result goes straight to the
		// target fragment.
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
	}
}
