/*
 * Checked exception with no-argument and message-only constructors.
 */
package com.weltalor.util;

public class BillingException extends Exception {
	public BillingException() {
	}

	public BillingException(String s) {
		super(s);
	}
}
