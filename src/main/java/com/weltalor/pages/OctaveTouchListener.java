/*
 * Opens the octave dialog when a gesture is detected over the octave label, after hiding the
 * action bar on each press and logging every event.
 */
package com.weltalor.pages;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class OctaveTouchListener implements OnTouchListener {
	final GestureDetectorCompat detector;
	final int controlIndex;
	final PadsPageFragment page;

	OctaveTouchListener(PadsPageFragment parent, GestureDetectorCompat detector,
			int controlIndex) {
		page = parent;
		this.detector = detector;
		this.controlIndex = controlIndex;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("PadsPage", "even happen");
		switch (event.getActionMasked()) {
		case (MotionEvent.ACTION_DOWN):
			((AppCompatActivity) page.getActivity()).getSupportActionBar().hide();
			break;
		default:
			break;
		}
		boolean retval = detector.onTouchEvent(event);

		if (retval) {
			page.showOctaveDialog(controlIndex);
		}
		// Returns true whatever the detector says, so the label consumes the whole gesture itself
		// and later events keep arriving here.
		return true;
	}
}
