/*
 * Turns the touch angle into a value from 0 to 127, and that value back into a drawing rotation.
 * onTouchEvent converts each move into an angle about the centre and calls setProgress, which
 * clamps the value, redraws and tells the listener. onDraw rotates the canvas before the image is
 * drawn. A listener must be set before any progress change.
 */
package com.weltalor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A knob: dragging around its centre turns it from -135 degrees (progress 0) to 135 degrees
 * (progress 127), and the image is drawn turned to match.
 */
public class CircularSeekBarImageView extends ImageView {

	private static final int maxProgress = 127;
	private CircularSeekBarListener listener;
	private int progress = 0;

	public CircularSeekBarImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(final CircularSeekBarListener seekBarListener) {
		listener = seekBarListener;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Sets the progress, limited to 0..127, and reports it to the listener
	 */
	public void setProgress(final int value) {
		setProgress(value, false);
	}

	private void setProgress(final int value, final boolean fromUser) {
		progress = Math.max(0, Math.min(maxProgress, value));
		invalidate();
		listener.onProgressChanged(this, progress, fromUser);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Maps 0..127 to -135..135 degrees: progress 64 gives 64*270/127-135, about 1.06 degrees.
		canvas.rotate(progress * 270f / maxProgress - 135, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// keeps the pager from taking the drag as a swipe
				getParent().requestDisallowInterceptTouchEvent(true);
				listener.onStartTracking(this);
				break;
			case MotionEvent.ACTION_MOVE:
				// 0 degrees at the top, clockwise positive
				double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
				// Reverses the drawing map: straight up (0 degrees) gives round(135*127/270), that
				// is round(63.5) = 64. Angles past ±135, in the gap at the bottom, clamp to 0 or
				// 127.
				setProgress((int) Math.round((angle + 135) * maxProgress / 270), true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				listener.onStopTracking(this);
				break;
			default:
				break;
		}
		// Consumes every event, so the move and up events keep coming to this view.
		return true;
	}
}
