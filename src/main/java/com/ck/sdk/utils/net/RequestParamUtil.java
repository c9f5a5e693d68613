/*
 * The CK server's requests: login (the channel's verify info) and order.
 */
package com.ck.sdk.utils.net;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.files.SPUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class RequestParamUtil {
	public static RequestBean getLoginRequesBeanV1(JSONObject verifyInfo) {
		RequestBean requestBean = new RequestBean("user/login");
		for (Iterator<String> keys = verifyInfo.keys(); keys.hasNext();) {
			String key = keys.next();
			requestBean.addParam(key, verifyInfo.optString(key));
		}
		return requestBean;
	}

	/** A null userId asks for the order as the user whose login was saved. */
	public static RequestBean getPayRequesBeanV1(String userId, String productId, int payType, String extension,
			int price) {
		if (userId == null) {
			userId = SPUtil.getString(CKSDK.getInstance().getContext(), "USER_ID", null);
		}
		RequestBean requestBean = new RequestBean("pay/getOrder");
		requestBean.addParam("userId", userId);
		requestBean.addParam("productId", productId);
		requestBean.addParam("payType", String.valueOf(payType));
		requestBean.addParam("extension", extension);
		requestBean.addParam("price", String.valueOf(price));
		return requestBean;
	}
}
