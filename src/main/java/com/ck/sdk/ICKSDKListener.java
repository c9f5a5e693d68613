/*
 * What the game hears from the CK SDK: typed results for success, and onResult codes (2 init,
 * 5 login, 11 pay failed) for failures.
 */
package com.ck.sdk;

public interface ICKSDKListener {
	void onInitResult(InitResult initResult);

	void onLoginResult(LoginResult loginResult);

	void onLogout();

	void onPayResult(PayResult payResult);

	void onAuthResult(boolean isSuccess, int extra, String result, String flag);

	void onResult(int resultCode, String msg);

	void onSwitchAccount(LoginResult loginResult);

	void onSwitchAccount();
}
