/*
 * Asks the CK server for an order. Its answer (orderId, callBackUrl) goes to the channel
 * adapter's parseOrderInfo, which starts the channel's payment; a refused or unreachable order
 * is a failed payment.
 */
package com.ck.sdk;

import android.content.Context;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.net.HttpAsyncTask;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class GetOrderHttpAsyncTask extends HttpAsyncTask {
	private final RequestBean requestBean;

	public GetOrderHttpAsyncTask(Context context, RequestBean requestBean) {
		this.requestBean = requestBean;
	}

	@Override
	protected void onPostExecute(JSONObject answer) {
		CKSDKAdapter adapter = CKSDK.getInstance().getAdapter();
		if (answer == null) {
			adapter.onPayFail("no order from the CK server");
			return;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
			String key = keys.next();
			result.put(key, answer.optString(key));
		}
		adapter.parseOrderInfo(requestBean, result);
	}
}
