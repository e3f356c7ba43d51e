/*
 * An immutable pair of response code and message; isSuccess checks for 0 only, so every other
 * code, negative or positive, is a failure.
 */
package com.weltalor.util;

/**
 * Response code and message of a billing call. Response 0 is success, -1005 a cancelled purchase.
 */
public class BillingResult {
	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public String getMessage() {
		return message;
	}

	public int getResponse() {
		return response;
	}
}
