/*
 * The game's payments, handed to the channel's adapter with the SDK's activity.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;

public class CKPay {
	private static CKPay instance;

	public static CKPay getInstance() {
		if (instance == null) {
			instance = new CKPay();
		}
		return instance;
	}

	public void pay(PayParams params) {
		CKSDK sdk = CKSDK.getInstance();
		sdk.getAdapter().pay(sdk.getContext(), params);
	}
}
