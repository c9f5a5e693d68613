/*
 * Posts a RequestBean to the CK server off the UI thread. onPostExecute gets the server's JSON
 * answer, or null when the server refused the request or could not be reached.
 */
package com.ck.sdk.utils.net;

import android.os.AsyncTask;

import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpAsyncTask extends AsyncTask<RequestBean, Void, JSONObject> {
	private static final String TAG = "CKServer";

	@Override
	protected JSONObject doInBackground(RequestBean... requests) {
		RequestBean request = requests[0];
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.getForm().getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.i(TAG, request.getUrl() + " refused: " + connection.getResponseCode());
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException | JSONException e) {
			LogUtil.i(TAG, request.getUrl() + " failed: " + e);
			return null;
		}
	}
}
