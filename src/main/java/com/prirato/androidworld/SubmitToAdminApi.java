/*
 * Sends one multipart POST to GlobalVariables.adminSubmitURL with an API key, a user name and a
 * timestamp, then logs the response body. The task's result is SUCCESS, or the exception's
 * toString when anything fails.
 */
package com.prirato.androidworld;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class SubmitToAdminApi extends AsyncTask<String, String, String> {

    private String apiUserName;

    public String getApiUserName() {
        return apiUserName;
    }

    public void setApiUserName(String apiUserName) {
        this.apiUserName = apiUserName;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    private String utcDate;

    /**
     * The user name and timestamp are fixed here; the setters change them only if called before
     * doInBackground builds the request.
     */
    public SubmitToAdminApi(String apiUserName, String utcDate) {
        this.apiUserName = apiUserName;
        this.utcDate = utcDate;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            HttpClient httpClient = GlobalVariables.getSSLEnabledHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(GlobalVariables.adminSubmitURL);


            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            entity.addPart("apikey", new StringBody(GlobalVariables.UNIQUE_ACCOUNT_MANAGEMENT_SERVER_API_KEY));
            entity.addPart("ebirdusername", new StringBody(apiUserName));
            entity.addPart("timestamp", new StringBody(getUtcDate()));

            httpPost.setEntity(entity);

            // Runs on the background thread with the SSL-enabled client from GlobalVariables; any
            // network or reading failure goes to the catch below.
            HttpResponse response = httpClient.execute(httpPost, localContext);


            String webServiceResponse = EntityUtils.toString(response.getEntity());

            Log.v("RESPSEND", webServiceResponse);

        } catch (Exception ex) {
            // Appending "" turns a null message into the text "null" before logging.
            Log.v("RESPSEND", ex.getMessage() + "");
            return ex.toString();
        }

        // SUCCESS means only that a response was read; its body is logged but not inspected.
        return "SUCCESS";
    }
}
