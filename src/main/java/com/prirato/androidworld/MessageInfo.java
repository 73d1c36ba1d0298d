package com.prirato.androidworld;

/**
 * A message from the app's backend, shown once on the home screen.
 */
public class MessageInfo {
	public String Title;
	public String Body;
	public String SubmitButtonText;
	public String CancelButtonText;
	public String SubmitButtonUrl;
	public String Timestamp;
	public int MessageId;
}
