/*
 * The SDK's log, at info level.
 */
package com.ck.sdk.utils;

import android.util.Log;

public class LogUtil {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	/** The channels' form; the same log. */
	public static void iT(String tag, String msg) {
		i(tag, msg);
	}
}
