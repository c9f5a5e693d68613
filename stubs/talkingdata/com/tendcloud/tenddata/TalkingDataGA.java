/*
 * Stand-in for TalkingData's game analytics SDK (not the real service): each call logs what it
 * records, with its values.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	public static final String TAG = "TalkingData";
	public static int sPlatformType;

	static void record(String what) {
		Log.i(TAG, what);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init appId=" + appId + " channel=" + channelId + " platform=" + sPlatformType);
	}

	public static void onPause(Activity activity) {
		record("onPause");
	}

	public static void onResume(Activity activity) {
		record("onResume");
	}

	public static void onEvent(String eventId, Map<String, Object> data) {
		record("onEvent " + eventId + " " + data);
	}
}
