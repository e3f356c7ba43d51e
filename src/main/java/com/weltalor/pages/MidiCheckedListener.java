/*
 * Turns a compound button's checked state into a two-level controller message: checked sends 127
 * and unchecked sends 0. Each send passes the opposite level as the previous value and no display
 * view, and the action bar is hidden first.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;

import com.weltalor.MidiConnection;

class MidiCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TrackPageFragment page;
    final int midiChannel;
    final int controller;

    MidiCheckedListener(TrackPageFragment page, int channel, int controller) {
        this.page = page;
        this.controller = controller;
        this.midiChannel = channel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
        // Only the two levels 0 and 127 are ever sent from here.
        if (isChecked) {
            MidiConnection.updateValue(page.getActivity(), null, 0, 176, midiChannel, controller, 127.0F);
        } else {
            MidiConnection.updateValue(page.getActivity(), null, 127, 176, midiChannel, controller, 0.0F);
        }
    }
}
