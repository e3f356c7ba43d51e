/*
 * Callback for startSetup, given response 0 or 3.
 */
package com.weltalor.util;

/**
 * Told the result of BillingHelper.startSetup.
 */
public interface OnSetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
