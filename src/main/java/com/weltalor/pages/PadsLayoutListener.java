/*
 * Sizes the pad page's octave label and pressure checkbox from the increase button after each
 * layout pass, then unregisters itself.
 */
package com.weltalor.pages;

import android.view.ViewTreeObserver;
import android.widget.Button;

import com.weltalor.MidiConnection;
import com.midimixerfree.R;

class PadsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PadsPageFragment page;

	PadsLayoutListener(PadsPageFragment parent) {
		page = parent;
	}

	private int layoutPasses;

	@Override
	public void onGlobalLayout() {
		Button b = (Button) page.rootView.findViewById(R.id.increase);
		// The label takes 80% of the button: a 100 by 60 button gives a label 80 wide and 48 high.
		page.octaveView.setHeight((int) (b.getHeight() * 0.8));
		page.octaveView.setWidth((int) (b.getWidth() * 0.8));
		page.pressureSensCheck.setHeight(b.getHeight());
		// The font is fitted to the sample text -21 and the previous text is then restored. The
		// listener is removed on the fourth call, once the counter passes 3.
		String oldText = (String) page.octaveView.getText();
		page.octaveView.setText(-21 + "");
		page.octaveView.resizeText();
		page.octaveView.setText(oldText);

		layoutPasses++;
		if (layoutPasses > 3) {
			MidiConnection.removeLayoutListener(page.padsLayout, this);
		}
	}
}
