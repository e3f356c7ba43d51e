/*
 * Handles touches on the play button so that a release only turns play on. Turning it off is left
 * to the stop button, and a touch-down hides the action bar.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.weltalor.ui.ToggleImageButton;

class PlayTouchListener implements View.OnTouchListener {
    final TrackPageFragment page;

    PlayTouchListener(TrackPageFragment page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                // Play only switches on here; stop switches it off.
                if(!((ToggleImageButton)view).isChecked()) {
                    ((ToggleImageButton)view).toggle();
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
                break;
            }
        }
        // Consuming every event keeps the view's own touch handling from running, so only the code
        // above changes the button.
        return true;
    }
}
