/*
 * Forwards a seek bar's progress to MidiConnection on a fixed controller and channel, showing the
 * value in a text view found by its resource name. It also records the time of each change.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weltalor.MidiConnection;

class MidiProgressListener implements SeekBar.OnSeekBarChangeListener {

    final TrackPageFragment page;
    final int midiChannel;
    final int controller;
    final String viewName;
    private int lastValue;
    TextView valueView;

    MidiProgressListener(TrackPageFragment page, String valueViewName, int channel, int control) {
        this.page = page;
        this.viewName = valueViewName;
        this.controller = control;
        this.midiChannel = channel;
        // Resolved once at construction, so page.rootView must already be inflated and the layout
        // must hold an id with this name.
        this.valueView = (TextView) page.rootView.findViewById(page.getResources().getIdentifier(valueViewName,
                "id", page.getActivity().getPackageName()));
        lastValue = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
        // Stamped before the send, on every change whether or not the user made it.
        MidiConnection.lastChangeTime = System.currentTimeMillis();
        // As in the knob listener, the returned value becomes the previous value for the next
        // change.
        lastValue = MidiConnection.updateValue(page.getActivity(), valueView, lastValue, 176, midiChannel, controller,
                progress);
        ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
