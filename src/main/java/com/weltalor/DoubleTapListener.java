/*
 * Gesture listener that reports every double tap as handled by returning true.
 */
package com.weltalor;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}
}
