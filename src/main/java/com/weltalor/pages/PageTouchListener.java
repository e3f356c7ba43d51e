/*
 * Handles touches on a control of a TrackPageFragment. A press hides the action bar and every
 * event goes to the gesture detector. When the detector reports a gesture, the page is asked for a
 * value dialog for controlIndex with bounds 0 and 127.
 */
package com.weltalor.pages;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PageTouchListener implements OnTouchListener{
	final GestureDetectorCompat detector;
	final int controlIndex;
	final TrackPageFragment page;

	PageTouchListener(TrackPageFragment parent, GestureDetectorCompat detector, int controlIndex){
		page = parent;
		this.detector = detector;
		this.controlIndex = controlIndex;
	}
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	switch(event.getActionMasked()) {
        case (MotionEvent.ACTION_DOWN) :
        	((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
            break;
        default : 
            break; 
    }
    	boolean retval = detector.onTouchEvent(event);

    	if(retval){
    		page.showValueDialog(controlIndex, 0,127);
    	}
        // A false return passes the event on to the view's own onTouchEvent.
        return retval;
    }
}
