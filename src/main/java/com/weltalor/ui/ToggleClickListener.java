package com.weltalor.ui;

import android.view.View;

/** On-click handler that toggles the given toggle button.
 * @see ToggleImageButton
 */
class ToggleClickListener implements View.OnClickListener {

	final ToggleImageButton button;

	ToggleClickListener(final ToggleImageButton onButton) {
		button = onButton;
	}

	@Override
	public void onClick(final View view) {
		// Toggles the stored button, whichever view delivered the click.
		button.toggle();
	}
}
