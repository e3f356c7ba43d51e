/*
 * Touch listener for the pages that lets MainActivity's gesture detector act first. Only if the
 * detector does not consume the event does it compare touch-down and touch-up positions. A tap
 * shows or hides the action bar, while a longer movement hides it unless the drawer is open. Moves
 * are consumed while pager paging is disabled.
 */
package com.weltalor;

import android.support.v4.view.GravityCompat;
import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	private int swipeThreshold;
	private float downX;
	private float downY;
	SwipeTouchListener(MainActivity m) {
		// Pixels in each direction; a release closer than 50 to the press point on both axes
		// counts as a tap.
		swipeThreshold = 50;
		activity = m;
	}
	@Override
    public boolean onTouch(View view, MotionEvent motionEvent){ 
 
        if (!activity.gestureDetector.onTouchEvent(motionEvent)) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    // With a press at x 100, a release at 130 stays inside the threshold and one
                    // at 160 counts as a swipe.
                    boolean incX = (downX + swipeThreshold > motionEvent.getX()) &&
                                   (downX - swipeThreshold < motionEvent.getX());
                    boolean incY = (downY + swipeThreshold > motionEvent.getY()) &&
                                   (downY - swipeThreshold < motionEvent.getY());
                    // a tap inside the threshold toggles the action bar
                    if (!incX || !incY) {  
                    	if (!activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            activity.getSupportActionBar().hide();
                    	}
                    } else {
                    	activity.toggleActionBar();
                    }               
                    // Returning false lets the view still process the release.
                    return false;
                case MotionEvent.ACTION_MOVE:
                	// consume moves while paging is disabled
                	if (!activity.pager.getPagingEnabled()) return true;
                	return false;
                default:
                    return false;
            }

        }
        return false;
    }
}
