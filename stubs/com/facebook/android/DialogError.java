package com.facebook.android;

/**
 * Stand-in for the Facebook SDK's dialog error (the SDK is not served): a sign-in that failed.
 */
public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
