/*
 * The centre of the CK SDK. init reads the config asset into SDKParams and starts the channel
 * (UC): its adapter for payments and its user plugin, whose constructor runs the UC init. The
 * channel's results reach the ICKSDKListener that the game set, and each lifecycle event of the
 * game's activity reaches the ActivityCallbackAdapter that the channel set.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * One shared instance holds the activity, the config, the channel adapter, the game's listener and
 * the channel's lifecycle callback. The getters that read sdkParams need init to have run first.
 */
public class CKSDK {
	/** The SDK's config asset, in key=value lines. */
	public static final String CONFIG_ASSET = "ck_sdk_config.properties";
	private static final String TAG = "CKSDK";
	private static CKSDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private CKSDKAdapter adapter;
	private ICKSDKListener listener;
	/**
	 * Starts as the do-nothing base adapter, so lifecycle events forwarded before a channel sets
	 * its own callback are dropped quietly.
	 */
	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

	/**
	 * The instance is created on the first call and then returned on every later call.
	 */
	public static CKSDK getInstance() {
		if (instance == null) {
			instance = new CKSDK();
		}
		return instance;
	}

	/**
	 * The config is read before the channel objects are fetched or built, so they can read it
	 * through getSDKParams. If the asset is missing or unreadable, the error is only logged. The
	 * empty Properties then reads every key as null, 0 or false.
	 */
	public void init(Activity context) {
		this.context = context;
		Properties config = new Properties();
		// try-with-resources closes the asset stream whether or not load succeeds.
		try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
			config.load(in);
		} catch (IOException e) {
			LogUtil.i(TAG, "config asset not read: " + e);
		}
		sdkParams = new SDKParams(config);
		adapter = UCOnlineSDK.getInstance();
		CKUser.getInstance().init(new UCOnlineUser(context));
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public CKSDKAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The on*Result methods below call this listener directly, so it must be set before the first
	 * channel result arrives.
	 */
	public void setSDKListener(ICKSDKListener listener) {
		this.listener = listener;
	}

	/**
	 * Only one callback is held at a time; a second call replaces the first.
	 */
	public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
		this.activityCallback = activityCallback;
	}

	public void onInitResult(InitResult result) {
		listener.onInitResult(result);
	}

	public void onLoginResult(LoginResult result) {
		listener.onLoginResult(result);
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void onPayResult(PayResult result) {
		listener.onPayResult(result);
	}

	/**
	 * The result is logged first, then passed on with its code unchanged, so every failure code
	 * also shows in the log.
	 */
	public void onResult(int code, String msg) {
		LogUtil.i(TAG, "result " + code + ": " + msg);
		listener.onResult(code, msg);
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; any other value, or
	 * none, gives false.
	 */
	public boolean isMusicEnabled() {
		return sdkParams.getBoolean("MusicEnable");
	}

	/**
	 * For example, Channel=141 in the config gives 141, while a missing or non-numeric value gives
	 * 0.
	 */
	public int getCurrChannel() {
		return sdkParams.getInt("Channel");
	}

	public void moreGame() {
		LogUtil.i(TAG, "moreGame: the UC channel has no more-games page");
	}

	/**
	 * This goes through CKUser, so before init has set a user plugin the request does nothing and
	 * the listener is never called.
	 */
	public void exitGame(ExitIAPListener exitIAPListener) {
		CKUser.getInstance().exit(exitIAPListener);
	}

	/**
	 * Each lifecycle method below forwards to whichever callback is current when the event
	 * happens.
	 */
	public void onPause() {
		activityCallback.onPause();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		activityCallback.onConfigurationChanged(newConfig);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}
}
