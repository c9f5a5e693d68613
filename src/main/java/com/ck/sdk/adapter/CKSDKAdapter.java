/*
 * A channel's SDK as CKSDK drives it: login, exit, and payment in two steps (pay asks the CK
 * server for an order, parseOrderInfo starts the channel's payment with it). The payment's end
 * reaches the game: a PayResult when paid, onResult code 11 when not.
 */
package com.ck.sdk.adapter;

import android.app.Activity;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.interfaces.ExitIAPListener;

import java.util.HashMap;

public abstract class CKSDKAdapter {
	public abstract void login();

	public abstract void exit(ExitIAPListener exitIAPListener);

	public abstract void pay(Activity context, PayParams params);

	public abstract void parseOrderInfo(RequestBean requestBean, HashMap<String, String> result);

	public void onPaySuccess(PayParams params) {
		CKSDK.getInstance().onPayResult(new PayResult(params, CKSDK.getInstance().getCurrChannel()));
	}

	public void onPayFail(String msg) {
		CKSDK.getInstance().onResult(11, msg);
	}
}
