/*
 * Forwards slider movement to MidiConnection. Each progress change passes the previous value, the
 * constant 176, the channel, the controller and the new progress to updateValue, and keeps the
 * result as the next previous value; it also hides the action bar.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.weltalor.MidiConnection;

class SliderSeekListener implements OnSeekBarChangeListener {
	final SliderPageFragment page;
	final int displayIndex;
	final int midiChannel;
	private int lastValue;
	final int controller;
	TextView display;

	SliderSeekListener(SliderPageFragment parent, int displayIndex, int midiChannel,
			int controller) {
		page = parent;
		this.displayIndex = displayIndex;
		this.midiChannel = midiChannel;
		this.controller = controller;
		// Finds its own label, display plus displayIndex, so page.rootView must already be
		// inflated when the listener is built.
		display = (TextView) page.rootView.findViewById(page.getResources().getIdentifier("display"
				+ displayIndex, "id", page.getActivity().getPackageName()));
		lastValue = 0;

	}

	@Override
	public void onProgressChanged(SeekBar slider, int progress, boolean fromUser) {
		// Runs for programmatic changes too, such as a value chosen in the picker dialog.
		lastValue = MidiConnection.updateValue(page.getActivity(), display, lastValue,
				176, midiChannel,controller, progress);
		((AppCompatActivity) page.getActivity()).getSupportActionBar().hide();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
