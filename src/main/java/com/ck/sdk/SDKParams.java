/*
 * The SDK's config (CKSDK.CONFIG_ASSET): UC game id, CK server address, game id, channel and
 * flags. A missing or malformed number reads as 0, a missing flag as false.
 */
package com.ck.sdk;

import java.util.Properties;

public class SDKParams {
	private final Properties config;

	public SDKParams(Properties config) {
		this.config = config;
	}

	public String getString(String key) {
		return config.getProperty(key);
	}

	public int getInt(String key) {
		try {
			return Integer.parseInt(getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
