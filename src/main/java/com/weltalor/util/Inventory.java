/*
 * Two maps that BillingHelper.queryInventory fills directly through the package-private fields.
 * Callers outside the package read them only through the getters, which return null for an unknown
 * SKU.
 */
package com.weltalor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases and the item details found by a query, each by SKU.
 */
public class Inventory {
	final Map<String, PurchaseInfo> purchases = new HashMap<String, PurchaseInfo>();
	final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

	/**
	 * @return the purchase of the item, or null when it is not owned
	 */
	public PurchaseInfo getPurchase(String sku) {
		return purchases.get(sku);
	}

	/**
	 * @return the details of the item, or null when none came back
	 */
	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}
}
