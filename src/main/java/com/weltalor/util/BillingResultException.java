package com.weltalor.util;

/**
 * An exception that keeps the BillingResult and uses the result's message as its own message.
 */
public class BillingResultException extends Exception {
	// Hold on to the result for later inspection
	BillingResult result;

	/**
	 * @param response Response code from the IAB Helper.
	 * @param message A corresponding message.
	 */
	public BillingResultException(int response, String message) {
		this(new BillingResult(response, message));
	}

	/**
	 * @param response Response code from the IAB Helper.
	 * @param message A corresponding message.
	 * @param cause An underlying exception.
	 */
	public BillingResultException(int response, String message, Exception cause) {
		this(new BillingResult(response, message), cause);
	}

	/**
	 * @param r The result object.
	 */
	public BillingResultException(BillingResult r) {
		// Delegates with a null cause.
		this(r, null);
	}

	/**
	 * @param r The result object.
	 * @param cause An underlying exception.
	 */
	public BillingResultException(BillingResult r, Exception cause) {
		// r must not be null, because its message is read before the field is set.
		super(r.getMessage(), cause);
		result = r;
	}

	/**
	 * Method to return the underlying result object.
	 *
	 * @return the result object
	 */
	public BillingResult getResult() {
		return result;
	}
}
