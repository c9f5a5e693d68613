/*
 * The game's user calls, handed to the channel's user plugin that CKSDK.init sets; before that,
 * they do nothing. User data goes to the CK server.
 */
package com.ck.sdk.plugin;

import android.app.Activity;

import com.ck.sdk.CKSDK;
import com.ck.sdk.CKUserAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.utils.net.HttpAsyncTask;

import org.json.JSONObject;

/**
 * One shared instance forwards each user call to the plugin that init stores. Each call checks for
 * null first, so calls made before init do nothing, and isSupportLogout returns false.
 */
public class CKUser {
	private static CKUser instance;
	private CKUserAdapter userPlugin;
	private int gameType;

	public static CKUser getInstance() {
		if (instance == null) {
			instance = new CKUser();
		}
		return instance;
	}

	/**
	 * A second call replaces the plugin, and later calls go to the new one.
	 */
	public void init(CKUserAdapter userPlugin) {
		this.userPlugin = userPlugin;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(extraData);
		}
	}

	public void logout() {
		if (userPlugin != null) {
			userPlugin.logout();
		}
	}

	public boolean isSupportLogout() {
		return userPlugin != null && userPlugin.isSupportLogout();
	}

	public void exit(ExitIAPListener exitIAPListener) {
		if (userPlugin != null) {
			userPlugin.exit(exitIAPListener);
		}
	}

	/**
	 * This reads the LoginToCP flag from CKSDK's config, so CKSDK.init must have run first.
	 */
	public boolean isLoinToCp() {
		return CKSDK.getInstance().getSDKParams().getBoolean("LoginToCP");
	}

	/**
	 * The request is posted to the "user/data" path. A null userID or userName is left out of the
	 * form by addParam. The callback runs in onPostExecute, which AsyncTask calls on the main
	 * thread.
	 */
	public void sendUserDataToCkServer(Activity context, String userID, String userName,
			final SendUserDataCallBack callBack) {
		RequestBean requestBean = new RequestBean("user/data");
		requestBean.addParam("userId", userID);
		requestBean.addParam("userName", userName);
		// execute passes requestBean to doInBackground, which posts it as requests[0].
		new HttpAsyncTask() {
			@Override
			protected void onPostExecute(JSONObject answer) {
				if (answer != null) {
					callBack.sendUserDataSuccess();
				} else {
					callBack.sendUserDataFail("user data not taken by the CK server");
				}
			}
		}.execute(requestBean);
	}
}
