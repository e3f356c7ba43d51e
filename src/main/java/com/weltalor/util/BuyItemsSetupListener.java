package com.weltalor.util;

import android.widget.Toast;

import com.weltalor.MidiConnection;

/** Listener for after the billing helper has been set up. This starts the purchase
 * if setup succeeded.
 * @see BillingHelper
 */
class BuyItemsSetupListener implements OnSetupFinishedListener {
    final BuyItemsActivity activity;

    BuyItemsSetupListener(final BuyItemsActivity act) {
        activity = act;
    }

    @Override
    public void onSetupFinished(final BillingResult result) {
        if (activity.billingHelper != null) {
            // On failure a toast is shown, but the activity is not finished.
            if (result.isSuccess() == false) {
                MidiConnection.showToast("Problem setting up in-app billing: " + result.getMessage(), Toast.LENGTH_LONG);
            } else {
                // IAB is set up. Start the purchase.
                activity.setupComplete = true;
                // setupComplete is set before the purchase flow starts.
                activity.startPurchase();
            }
        }
    }

}
