package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's in-app billing service, which can't be had here. It answers that
 * billing is supported, that nothing is owned and that it has no item details. A buy request gives
 * an Intent for the purchase screen; the answer comes back as that screen's activity result, which
 * carries the extras PURCHASE_DATA and SIGNATURE when an item was bought. Nothing is paid: only a
 * test's own call to setOwned marks an item owned.
 */
public final class PlayBillingService {
	public static final String PURCHASE_DATA = "purchaseData";
	public static final String SIGNATURE = "signature";
	public static final String ACTION_BUY = "com.android.vending.billing.BUY";

	/** Owned purchases, each {purchase data, signature} */
	private static final List<String[]> owned = new ArrayList<String[]>();

	private PlayBillingService() {
	}

	public static boolean isBillingSupported() {
		return true;
	}

	/** @return the owned purchases, each {purchase data, signature} */
	public static synchronized List<String[]> getPurchases() {
		return new ArrayList<String[]>(owned);
	}

	/** @return the price of each item it knows; it knows none */
	public static String getPrice(String sku) {
		return null;
	}

	public static Intent getBuyIntent(String sku) {
		return new Intent(ACTION_BUY).putExtra("sku", sku);
	}

	/** Marks an item owned. Only a test calls this. */
	public static synchronized void setOwned(String purchaseData, String signature) {
		owned.add(new String[] { purchaseData, signature });
	}
}
