/*
 * Sends a circular knob's progress to MidiConnection on a fixed controller and channel, showing it
 * in a text view and hiding the action bar. The start-tracking and stop-tracking callbacks do
 * nothing.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.weltalor.MidiConnection;
import com.weltalor.ui.CircularSeekBarImageView;
import com.weltalor.ui.CircularSeekBarListener;

class KnobValueListener implements CircularSeekBarListener {
    final TrackPageFragment page;
    final TextView valueView;
    final int controller;
    final int midiChannel;
    /**
     * Previous value passed to updateValue and replaced by its return. It starts at 0 for each new
     * listener, and refreshViews creates new listeners on every rebind.
     */
    private int lastValue;

    KnobValueListener(TrackPageFragment page, TextView valueView, int midiChannel, int controller) {
        this.page = page;
        this.valueView = valueView;
        this.controller = controller;
        this.midiChannel = midiChannel;
        this.lastValue = 0;
    }

    @Override
    public void onStartTracking(CircularSeekBarImageView view) {

    }

    @Override
    public void onProgressChanged(CircularSeekBarImageView view, int i, boolean b) {
        // The knob position i is sent as the new value and the boolean argument is not read, so
        // every progress change is forwarded.
        lastValue = MidiConnection.updateValue(page.getActivity(), valueView, lastValue, 176, midiChannel,
                controller, i);
        ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStopTracking(CircularSeekBarImageView view) {

    }
}
