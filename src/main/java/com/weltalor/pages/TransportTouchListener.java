/*
 * Makes rwd, fwd and stop momentary: pressing sends 127 and releasing sends 0 on the button's
 * controller and channel, with the opposite level as the previous value. Releasing stop also
 * clears the play and record buttons.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.weltalor.MidiConnection;
import com.weltalor.ui.ToggleImageButton;
import com.midimixerfree.R;

class TransportTouchListener implements View.OnTouchListener {
    final TrackPageFragment page;
    final int controller;
    final int midiChannel;

    TransportTouchListener(TrackPageFragment page, int channel, int controller) {
        this.page = page;
        this.controller = controller;
        this.midiChannel = channel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP: {
                MidiConnection.updateValue(page.getActivity(), null, 127, 176, midiChannel, controller, 0.0F);
                // This is how play goes off, since PlayTouchListener only turns it on.
                if (view.getId() == R.id.stop) {
                    ((ToggleImageButton)page.rootView.findViewById(R.id.play)).setChecked(false);
                    ((ToggleImageButton)page.rootView.findViewById(R.id.record)).setChecked(false);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
                // The press level goes out right after the action bar is hidden, before any
                // release.
                MidiConnection.updateValue(page.getActivity(), null, 0, 176, midiChannel, controller, 127.0F);
                break;
            }
        }
        // Returning false passes every event on to the button's own touch handling.
        return false;
    }
}
