/*
 * Sends the CK user calls to the UCOnlineSDK singleton and starts UC initialization as soon as it
 * is constructed.
 */
package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;

public class UCOnlineUser extends CKUserAdapter {
	private Activity context;

	

	public UCOnlineUser(Activity context) {
		super();
		this.context = context;
		// CKSDK must already hold its SDK params, because initSDK reads the UCGameId entry from
		// them.
		UCOnlineSDK.getInstance().initSDK(this.context, CKSDK.getInstance().getSDKParams());
	}

	
	@Override
	public void login() {
		UCOnlineSDK.getInstance().login();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		UCOnlineSDK.getInstance().submitExtendData(extraData);
	}

	@Override
	public void logout() {
		UCOnlineSDK.getInstance().logout();
	}

	@Override
	public boolean isSupportLogout() {
		return true;
	}

	@Override
	public void exit(ExitIAPListener exitIAPListener) {
		UCOnlineSDK.getInstance().exit(exitIAPListener);
	}
	
}
