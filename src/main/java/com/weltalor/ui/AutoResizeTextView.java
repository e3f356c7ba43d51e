/*
 * Fits text by trial and error. resizeText starts at the content height in pixels and steps down
 * one pixel at a time until both the text width and the font's line spacing fit, then applies that
 * size. It has to run after layout, because before that the width and height are 0 and it returns
 * without changing anything.
 */
package com.weltalor.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size can be fitted to its width and height.
 */
public class AutoResizeTextView extends TextView {

	public AutoResizeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the largest text size at which the current text fits the view
	 */
	public void resizeText() {
		final int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		final int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		final TextPaint paint = new TextPaint(getPaint());
		float size = height;
		paint.setTextSize(size);
		// Never goes below 1 px; for a height of 40 px it tries 40, 39 and so on until the text
		// fits.
		while (size > 1 && (paint.measureText(getText().toString()) > width || paint.getFontSpacing() > height)) {
			size--;
			paint.setTextSize(size);
		}
		// Set in pixels because the sizes were measured in pixels.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
