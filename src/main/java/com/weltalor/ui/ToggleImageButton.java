/*
 * Keeps a checked flag that a click flips through ToggleClickListener, and shows it in the
 * drawable state so that a state-list drawable can draw the checked and unchecked looks.
 * setChecked is the only place the flag changes: it refreshes the drawable state and notifies the
 * listener only when the value actually changes.
 */
package com.weltalor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/**
 * An ImageButton that keeps a checked state, shown through its drawable state. A click toggles it.
 */
public class ToggleImageButton extends ImageButton implements Checkable {

	private static final int[] checkedStateSet = { android.R.attr.state_checked };
	private ToggleCheckedListener listener;
	private boolean checked;

	public ToggleImageButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new ToggleClickListener(this));
	}

	public void setOnCheckedChangeListener(final ToggleCheckedListener checkedListener) {
		listener = checkedListener;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets the state and tells the listener when it changes
	 */
	@Override
	public void setChecked(final boolean state) {
		// Setting the same state again does nothing and calls no listener; the listener may be
		// null.
		if (checked != state) {
			checked = state;
			refreshDrawableState();
			if (listener != null) {
				listener.onCheckedChanged(this, state);
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public int[] onCreateDrawableState(final int extraSpace) {
		// Asks for one extra slot so the checked state can be merged without overflowing the
		// array.
		final int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, checkedStateSet);
		}
		return state;
	}
}
