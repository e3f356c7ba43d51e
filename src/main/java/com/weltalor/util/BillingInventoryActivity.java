package com.weltalor.util;

import android.app.Activity;
import android.os.Bundle;

import com.weltalor.MidiConnection;

/** Simple activity for getting the inventory of items available for purchase and
 * determining whether the item has been purchased.
 */
public class BillingInventoryActivity extends Activity {
	private String logTag = "BillingInventoryActivity";
	BillingHelper billingHelper;

	/**
	 * The helper is created only once. BillingSetupListener receives the setup result and then
	 * queries the inventory.
	 */
	private void initBilling() {
		if (billingHelper == null) {
			billingHelper = new BillingHelper(this, MidiConnection.getPublicKey());
			billingHelper.startSetup(new BillingSetupListener(this));
		}
	}

	final OnInventoryQueriedListener createInventoryListener() {
		return new BillingInventoryListener(this);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBilling();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listeners check billingHelper for null, so clearing it here makes later callbacks do
		// nothing.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

}
