/*
 * SeekBar drawn, measured and sized with its axes swapped so it runs vertically, with the top of
 * the view giving the maximum value. Touch handling turns the vertical touch position into
 * progress itself and reports to the listener kept in this class, which is also what
 * setProgressAndThumb notifies. Repeated values are reported only once, because lastProgress
 * records the last value sent.
 */
package com.weltalor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.weltalor.MidiConnection;

public class VerticalSeekBar extends SeekBar {

	/**
	 * Stored here rather than passed to the base class, so only this class's own code invokes it.
	 */
	private OnSeekBarChangeListener listener;
	private int lastProgress = 0;

	public VerticalSeekBar(final Context context) {
		super(context);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized int getMaximum() {
		return getMax();
	}

	@Override
	protected void onDraw(final Canvas c) {
		// Rotating the canvas and shifting it by the height brings the horizontal drawing into the
		// tall view.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The specs are measured swapped, then the result is swapped back, so the base width
		// becomes this view's height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		// Swapped sizes let the base class lay out its track along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A disabled bar returns false, so the event is not consumed.
		boolean returnValue = false;
		if (isEnabled()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					listener.onStopTrackingTouch(this);
					setPressed(false);
					setSelected(false);
					returnValue = true;
					break;

				case MotionEvent.ACTION_DOWN:
					// Down and up skip the base handler and only report tracking and pressed
					// state.
					listener.onStartTrackingTouch(this);
					setPressed(true);
					setSelected(true);
					returnValue = true;
					break;

				// Example: max 100, height 400, y 100 gives 100 - 25 = 75; a y above the top
				// exceeds max and is clamped.
				case MotionEvent.ACTION_MOVE:
					super.onTouchEvent(event);

					// Map the vertical touch position to a progress value
					int newProgress = this.getMax() - (int) (this.getMax() * event.getY() / this.getHeight());

					// Ensure progress stays within boundaries
					if (newProgress < 0) newProgress = 0;
					if (newProgress > getMax()) newProgress = getMax();
					Log.d(MidiConnection.logTag, "" + newProgress);

					// Draw progress thumb
					setProgress(newProgress);
					// Reports only changes, so moves that keep the same value send one callback.
					if (newProgress != lastProgress) {
						lastProgress = newProgress;
						listener.onProgressChanged(this, newProgress, true);
					}
					// Reapplying the swapped size makes the base class place the thumb for the new
					// progress.
					onSizeChanged(getWidth(), getHeight(), 0, 0);
					setPressed(true);
					setSelected(true);
					returnValue = true;
					break;

				case MotionEvent.ACTION_CANCEL:
					super.onTouchEvent(event);
					setPressed(false);
					setSelected(false);
					returnValue = true;
					break;

				default:
					returnValue = true;
					break;
			}
		}
		return returnValue;
	}

	public synchronized void setMaximum(final int maximum) {
		setMax(maximum);
	}

	@Override
	public void setOnSeekBarChangeListener(final OnSeekBarChangeListener onSeekBarChangeListener) {
		listener = onSeekBarChangeListener;
	}

	/**
	 * Programmatic changes are reported with fromUser true, the same as touch.
	 */
	public synchronized void setProgressAndThumb(final int progress) {
		Log.d("VerticalSeekBar", "setProgressAndThumb");
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (progress != lastProgress) {
			lastProgress = progress;
			listener.onProgressChanged(this, progress, true);
		}
	}

}
