/*
 * Toggles the record button on each release, and when that turns recording on, checks the play
 * button too. A touch-down hides the action bar.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.weltalor.ui.ToggleImageButton;
import com.midimixerfree.R;

class RecordTouchListener implements View.OnTouchListener {
    final TrackPageFragment page;

    RecordTouchListener(TrackPageFragment page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                ((ToggleImageButton) v).toggle();
                // Recording also starts playback.
                if (((ToggleImageButton) v).isChecked()) {
                    // The play button is looked up in the page's layout, so rootView must already
                    // be inflated.
                    ToggleImageButton button = (ToggleImageButton) page.rootView.findViewById(R.id.play);
                    if (!button.isChecked()) {
                        button.setChecked(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
                break;
            }
        }
        // Every event is consumed, so the record state changes only here and not through the
        // view's own touch handling.
        return true;
    }
}
