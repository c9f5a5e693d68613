/*
 * The SDK's saved values, in the app's shared preferences.
 */
package com.ck.sdk.utils.files;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	/**
	 * Every key the SDK saves goes into this one private preferences file.
	 */
	private static final String FILE = "ck_sdk";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Returns defValue when the key has never been saved.
	 */
	public static String getString(Context context, String key, String defValue) {
		return preferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// apply writes to disk in the background, but a read right after it in the same process
		// already sees the new value.
		preferences(context).edit().putString(key, value).apply();
	}
}
