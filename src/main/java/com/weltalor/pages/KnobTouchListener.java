/*
 * Handles touches on a knob's label. A press hides the action bar, every event goes to the gesture
 * detector, and when the detector reports a gesture the page opens the value dialog for the stored
 * knob view id.
 */
package com.weltalor.pages;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class KnobTouchListener implements OnTouchListener{
	final GestureDetectorCompat detector;
	final int controlIndex;
	final KnobPageFragment page;

	KnobTouchListener(KnobPageFragment parent, GestureDetectorCompat detector, int controlIndex){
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
        // A false return lets the label's own onTouchEvent take the event; initKnobs makes the
        // labels clickable.
        return retval;
    }
}
