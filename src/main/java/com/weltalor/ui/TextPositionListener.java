/*
 * Single callback taking a TextView label and x, y float coordinates.
 */
package com.weltalor.ui;

import android.widget.TextView;

public interface TextPositionListener {

	void onLabelPositioned(TextView label, float x, float y);

}
