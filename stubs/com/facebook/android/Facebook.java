package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for the Facebook SDK's session (the SDK is not served and the sign-in service cannot
 * be reached). authorize starts the sign-in screen for a result (an Intent with action AUTHORIZE;
 * none is installed, so a host or a test answers it); authorizeCallback takes that result, keeps
 * the access token and answers the listener. request posts nowhere: with a session it returns
 * the JSON id of the new post, without one the string "false".
 */
public class Facebook {

	public static final String AUTHORIZE = "com.facebook.android.AUTHORIZE";
	public static final String TOKEN = "access_token";

	private final String appId;
	private String accessToken;
	private DialogListener listener;
	private int requestCode;
	private int posts;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		this.listener = listener;
		this.requestCode = activityCode;
		Intent intent = new Intent(AUTHORIZE);
		intent.putExtra("client_id", appId);
		intent.putExtra("scope", permissions);
		activity.startActivityForResult(intent, activityCode);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || listener == null)
			return;
		if (resultCode == Activity.RESULT_OK) {
			accessToken = data != null && data.getStringExtra(TOKEN) != null ? data.getStringExtra(TOKEN) : "token-" + appId;
			Bundle values = new Bundle();
			values.putString(TOKEN, accessToken);
			listener.onComplete(values);
		} else if (data != null && data.getStringExtra("error") != null) {
			listener.onError(new DialogError(data.getStringExtra("error")));
		} else {
			listener.onCancel();
		}
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		if (accessToken == null)
			return "false";
		posts++;
		return "{\"id\":\"" + posts + "\"}";
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
