/*
 * Single callback taking a ToggleImageButton and a boolean state.
 */
package com.weltalor.ui;

public interface ToggleCheckedListener {
	public void onCheckedChanged(ToggleImageButton button, boolean state);
}
