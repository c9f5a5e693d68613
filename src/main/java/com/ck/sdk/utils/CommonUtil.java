/*
 * Small helpers for the channels.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class CommonUtil {
	/**
	 * Returns false for portrait, square and undefined orientations; only landscape returns true.
	 */
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
