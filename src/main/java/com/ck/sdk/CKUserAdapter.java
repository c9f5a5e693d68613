/*
 * A channel's user plugin: what CKUser hands each user call to.
 */
package com.ck.sdk;

import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;

public abstract class CKUserAdapter {
	public abstract void login();

	public abstract void submitExtraData(UserExtraData extraData);

	public abstract void logout();

	public abstract boolean isSupportLogout();

	public abstract void exit(ExitIAPListener exitIAPListener);
}
