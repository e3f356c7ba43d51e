/*
 * Sends 127 when a toggle image button becomes checked and 0 when it is cleared, passing the
 * opposite level as the previous value. Unlike MidiCheckedListener, it leaves the action bar
 * alone.
 */
package com.weltalor.pages;

import com.weltalor.MidiConnection;
import com.weltalor.ui.ToggleCheckedListener;
import com.weltalor.ui.ToggleImageButton;

class MidiToggleListener implements ToggleCheckedListener {
    final TrackPageFragment page;
    final int midiChannel;
    final int controller;

    MidiToggleListener(TrackPageFragment page, int channel, int controller) {
        this.page = page;
        this.controller = controller;
        this.midiChannel = channel;
    }

    @Override
    public void onCheckedChanged(ToggleImageButton toggleButton, boolean isChecked) {
        // The page attaches this to both the play and the record button, each with its own pair.
        if (isChecked) {
            MidiConnection.updateValue(page.getActivity(), null, 0, 176, midiChannel, controller, 127.0F);
        } else {
            MidiConnection.updateValue(page.getActivity(), null, 127, 176, midiChannel, controller, 0.0F);
        }
    }

}
