/*
 * Tracks several fingers when all touches arrive at the pad touched first. Each pointer's id keys
 * a slot in pressedPads, so that pointer's up releases the pad it pressed.
 */
package com.weltalor.pages;

import android.annotation.SuppressLint;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

class PadMultiTouchListener implements OnTouchListener {
	final PadsPageFragment page;

	PadMultiTouchListener(PadsPageFragment parent) {
		page = parent;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = event.getActionIndex();
		int pointerId = event.getPointerId(id);
		Button button;
		switch (MotionEventCompat.getActionMasked(event)) {
		case (MotionEvent.ACTION_DOWN):
			page.pressPadButton((Button) v, event, pointerId);
			break;
		case (MotionEvent.ACTION_UP):
			page.releaseTrackedPad(pointerId);
			break;
		case (MotionEvent.ACTION_POINTER_DOWN):
			// Pointer coordinates are relative to v, so v's window position is added before hit
			// testing. For example, v at (40, 300) and a pointer at (10, 20) test the window point
			// (50, 320).
			int[] location = new int[2];
			v.getLocationInWindow(location);
			float xPos = event.getX(id) + location[0];
			float yPos = event.getY(id) + location[1];
			button = page.findPadAt(xPos, yPos);
			// A miss is tagged notValid by findPadAt and is ignored; octave buttons carry + or -,
			// and pads carry their Integer index.
			if (button.getTag() != "notValid") {
				if (button.getTag() != "-" && button.getTag() != "+") {
					page.pressedPads[pointerId] = button;
					page.pressPadButton(button, event, pointerId);
				} else {
					// a second finger on an octave button changes the octave
					button.performClick();
				}
			}
			break;
		case (MotionEvent.ACTION_POINTER_UP):
			page.releaseTrackedPad(pointerId);
			break;
		default:
			break;
		}
		return true;
	}

}
