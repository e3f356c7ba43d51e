/*
 * Callback for queryInventory, given the result and the filled inventory.
 */
package com.weltalor.util;

/**
 * Told the result of BillingHelper.queryInventory.
 */
public interface OnInventoryQueriedListener {
	void onInventoryQueried(BillingResult result, Inventory inventory);
}
