/*
 * Holds an item's price as the billing service returned it; it is built only inside this package.
 */
package com.weltalor.util;

/**
 * Details of an item for sale.
 */
public class SkuDetails {
	private final String price;

	SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
