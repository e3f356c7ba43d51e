package com.weltalor.util;

import android.widget.Toast;

import com.weltalor.MidiConnection;

/** Listener when the user completes the purchase of an item.
 */
class PurchaseFinishedListener implements OnPurchaseFinishedListener {
	final BuyItemsActivity activity;

	PurchaseFinishedListener(final BuyItemsActivity act) {
		activity = act;
	}

	@Override
	public void onPurchaseFinished(final BillingResult result, final PurchaseInfo purchase) {
		if (activity.billingHelper != null) {
			// For -1005 no message is shown and the activity is not finished here.
			if (result.getResponse() == -1005) {
				// Response -1005 is not reported as a failure.
			} else if (result.isSuccess() == false) {
				MidiConnection.showToast("Error purchasing: " + result.getMessage(), Toast.LENGTH_LONG);
				// Only the failure branch finishes the activity from this listener.
				activity.finish();
			} else if (MidiConnection.isEnabled(purchase) == false) {
				// Verify authenticity of purchase
				Toast.makeText(activity, "Error purchasing. Authenticity verification failed.", Toast.LENGTH_LONG).show();
			} else if (purchase.getSku().equals(MidiConnection.adRemovalSku)) {
				// Bought the upgrade. Record it.
				Toast.makeText(activity, "Thank you for upgrading!", Toast.LENGTH_LONG).show();
				// A verified purchase of any other SKU shows nothing and is not recorded.
				MidiConnection.initialized = true;
			}
		}
	}

}
