package com.weltalor.util;

import android.util.Log;

import com.weltalor.MidiConnection;

import java.util.ArrayList;
import java.util.List;

/** Listener for after the billing helper has been set up. This queries
 * the inventory to determine if the item is owned.
 * @see BillingHelper
 * @see BillingInventoryListener
 */
class BillingSetupListener implements OnSetupFinishedListener {
	final BillingInventoryActivity activity;

	BillingSetupListener(final BillingInventoryActivity act) {
		activity = act;
	}

	@Override
	public void onSetupFinished(final BillingResult result) {
		// A null helper means the activity was destroyed before setup finished, and nothing is
		// done.
		if (activity.billingHelper != null) {
			// On failure only a log entry is written. The activity stays open and sets no result.
			if (result.isSuccess() == false) {
				Log.e(activity.getApplicationInfo().name, "Problem setting up in-app billing: " + result.getMessage());
			} else {
				// IAB is set up. Now query the inventory.
				List<String> additionalSkuList = new ArrayList<String>();
				// The ad removal SKU is requested so that its details, including the price, are
				// available.
				additionalSkuList.add(MidiConnection.adRemovalSku);
				activity.billingHelper.queryInventory(true, additionalSkuList, activity.createInventoryListener());
			}
		}
	}

}
