package com.weltalor.util;

import android.app.Activity;
import android.content.Intent;

import com.weltalor.MidiConnection;

/** Listener when an inventory has been acquired. This does a check to see if the
 * item has been purchased.
 */
class BillingInventoryListener implements OnInventoryQueriedListener {
	final BillingInventoryActivity activity;

	BillingInventoryListener(final BillingInventoryActivity act) {
		activity = act;
	}

	/** Check to see if the item has been purchased.
	 * @param result Result of the inventory query.
	 * @param inventory Inventory object from which purchases can be queried.
	 */
	@Override
	public void onInventoryQueried(final BillingResult result, final Inventory inventory) {
		// A failed query sets nothing, and the activity stays open.
		if ((activity.billingHelper != null) && (result.isSuccess() == true)) {
			// Determine if the item has been purchased. Set the static field.
			MidiConnection.initialized = (inventory.getPurchase(MidiConnection.adRemovalSku) != null);
			// The price label is overwritten only when SKU details came back. Otherwise the
			// previous value is kept.
			if (inventory.getSkuDetails(MidiConnection.adRemovalSku) != null) {
				MidiConnection.inaccessibleLabel = inventory.getSkuDetails(MidiConnection.adRemovalSku).getPrice();
			}
			// This is set after every successful query, whether or not the item is owned.
			MidiConnection.heartbeatActive = true;

			// Return to the original activity
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			// Finishing returns RESULT_OK with an empty Intent to the activity that started this
			// one.
			activity.finish();
		}
	}

}
