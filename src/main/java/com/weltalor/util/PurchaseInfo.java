/*
 * Holds the SKU of one purchase; BillingHelper builds it only after the signature verifies.
 */
package com.weltalor.util;

/**
 * A verified purchase of one item.
 */
public class PurchaseInfo {
	private final String sku;

	PurchaseInfo(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
