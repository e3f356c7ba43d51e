/*
 * Callback for handleActivityResult, given the outcome and any verified purchase.
 */
package com.weltalor.util;

/**
 * Told how a purchase flow ended; purchase is null unless it succeeded.
 */
public interface OnPurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, PurchaseInfo purchase);
}
