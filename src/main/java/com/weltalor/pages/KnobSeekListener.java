/*
 * Forwards knob rotation to MidiConnection. Each progress change records the send time, then
 * passes the previous value, the constant 176, the channel, the controller and the new progress to
 * updateValue, and keeps what it returns as the next previous value.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.weltalor.MidiConnection;
import com.weltalor.ui.CircularSeekBarImageView;
import com.weltalor.ui.CircularSeekBarListener;

class KnobSeekListener implements CircularSeekBarListener{
	final KnobPageFragment page;
	final int midiChannel;
	private int lastValue;
	final int controller;
	final TextView display;

	KnobSeekListener(KnobPageFragment parent, TextView display, int midiChannel, int controller){
		page = parent;
		this.display = display;
		this.midiChannel = midiChannel;
		this.controller = controller;
		lastValue = 0;
	}
	@Override
	public void onStartTracking(CircularSeekBarImageView knob) {

	}
	/**
	 * Runs on every change, user or programmatic, so a value set from the picker dialog is sent
	 * too; lastValue starts at 0.
	 */
	@Override
	public void onProgressChanged(CircularSeekBarImageView knob,
			int progress, boolean fromUser) {
		MidiConnection.lastSendTime = System.currentTimeMillis();
		lastValue = MidiConnection.updateValue(page.getActivity(), display, lastValue, 176,
				midiChannel,controller, progress);
		((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();

	}
	@Override
	public void onStopTracking(CircularSeekBarImageView knob) {

	}

}
