/*
 * The end of sending user data to the CK server.
 */
package com.ck.sdk.interfaces;

public interface SendUserDataCallBack {
	void sendUserDataSuccess();

	void sendUserDataFail(String msg);
}
