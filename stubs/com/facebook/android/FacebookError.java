package com.facebook.android;

/**
 * Stand-in for the Facebook SDK's service error (the SDK is not served).
 */
public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
