/*
 * Callbacks for a CircularSeekBarImageView: progress changes with a user flag, and tracking start
 * and stop.
 */
package com.weltalor.ui;

public interface CircularSeekBarListener {

	void onProgressChanged(CircularSeekBarImageView csb, int progress, boolean fromUser);

	void onStartTracking(CircularSeekBarImageView csb);

	void onStopTracking(CircularSeekBarImageView csb);

}
