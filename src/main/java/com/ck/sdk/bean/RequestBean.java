/*
 * A form post to the CK server: the url is CKServerUrl from the config with the request's path,
 * and every request carries the game id and channel. A null value is left out.
 */
package com.ck.sdk.bean;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKParams;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RequestBean {
	private final String url;
	private final HashMap<String, String> params = new HashMap<String, String>();

	public RequestBean(String path) {
		SDKParams sdkParams = CKSDK.getInstance().getSDKParams();
		url = sdkParams.getString("CKServerUrl") + path;
		addParam("gameId", sdkParams.getString("GameId"));
		addParam("channel", sdkParams.getString("Channel"));
	}

	public void addParam(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}

	public String getUrl() {
		return url;
	}

	public String getForm() {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
		}
		return form.toString();
	}
}
