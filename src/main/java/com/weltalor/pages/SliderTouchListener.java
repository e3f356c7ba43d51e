/*
 * Handles touches on a slider label. A press hides the action bar and every event goes to the
 * gesture detector. A detected gesture opens the value dialog for the slider whose view id is
 * stored.
 */
package com.weltalor.pages;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SliderTouchListener implements OnTouchListener{
	final GestureDetectorCompat detector;
	final int controlIndex;
	final SliderPageFragment page;

	SliderTouchListener(SliderPageFragment parent, GestureDetectorCompat detector, int controlIndex){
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
    		page.showValueDialog(controlIndex);
    	}
        // A false return passes the event on to the label's own onTouchEvent, and initSliders made
        // the label clickable.
        return retval;
    }
}
