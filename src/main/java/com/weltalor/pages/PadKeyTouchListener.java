/*
 * Drives one pad when each pad has its own listener: a first-finger down presses pad padIndex and
 * an up releases it.
 */
package com.weltalor.pages;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PadKeyTouchListener implements OnTouchListener {
	final int padIndex;
	final PadsPageFragment page;

	PadKeyTouchListener(PadsPageFragment parent, int index) {
		page = parent;
		this.padIndex = index;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case (MotionEvent.ACTION_DOWN):
			page.pressPad(v, event, padIndex);
			break;
		case (MotionEvent.ACTION_UP):
			page.releasePad(v, padIndex);
			break;
		default:
			break;
		}
		// Consuming the down is what lets the matching up reach this listener.
		return true;
	}

}
