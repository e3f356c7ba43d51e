package com.weltalor.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.weltalor.MidiConnection;

public class BuyItemsActivity extends android.support.v4.app.FragmentActivity {
	private String logTag = "BuyItemsActivity";
	private OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
	BillingHelper billingHelper;
	boolean setupComplete;

	/**
	 * Initialize the billing helper.
	 */
	private void initBilling() {
		if (billingHelper == null) {
			//setting up billingHelper for processing IAB purchases
			billingHelper = new BillingHelper(this, MidiConnection.getPublicKey());
			// BuyItemsSetupListener receives the setup result and calls startPurchase when setup
			// succeeds.
			billingHelper.startSetup(new BuyItemsSetupListener(this));
		}
	}

	/** A purchase has been requested. Start the purchase activity.
	 *
	 */
	final void startPurchase() {
		// Get the item to be purchased from the Intent.
		Intent intent = getIntent();
		// The launching Intent must carry a "productId" extra, which names the item to buy.
		String productId = intent.getStringExtra("productId");

		billingHelper.launchPurchaseFlow(this, productId, MidiConnection.defaultPort, purchaseListener);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A result that arrives after onDestroy has cleared the helper is ignored.
		if (billingHelper != null) {
			if (billingHelper.handleActivityResult(requestCode, resultCode, data) == false) {
				// Invoke the superclass
				super.onActivityResult(requestCode, resultCode, data);
			}
			// Return an "OK" result and close.
			setResult(Activity.RESULT_OK, new Intent());
			// The activity finishes with RESULT_OK whether or not the helper handled the result,
			// so the caller cannot tell a completed purchase from this result alone.
			finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		initBilling();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clearing the field makes the listeners ignore any later callbacks.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

}
