/*
 * Passes every touch on a view to a gesture detector, and a touch-down also hides the action bar.
 * When the detector reports a handled gesture, it opens the page's number picker for the target
 * view with a range of 1 to 24.
 */
package com.weltalor.pages;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final int viewId;
    final GestureDetectorCompat gestureDetector;
    final TrackPageFragment page;

    GestureTouchListener(TrackPageFragment page, GestureDetectorCompat detector, int viewId) {
        this.page = page;
        this.gestureDetector = detector;
        this.viewId = viewId;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
                break;
            }
        }

        // Returning the detector's result lets events the detector did not handle fall through to
        // the view's own handling.
        boolean consumed = gestureDetector.onTouchEvent(event);
        if (consumed) {
            page.showValueDialog(viewId, 1, 24);
        }
        return consumed;
    }
}
