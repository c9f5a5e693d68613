/*
 * Posts a UC login to the CK server. A verified login is saved as USER_ID and reaches the game as
 * a LoginResult; a refused or unreachable one as onResult code 5.
 */
package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;

import org.json.JSONObject;

public class LoginHttpAsyncTask extends HttpAsyncTask {
	private final Activity context;

	public LoginHttpAsyncTask(Activity context) {
		this.context = context;
	}

	@Override
	protected void onPostExecute(JSONObject answer) {
		if (answer == null) {
			CKSDK.getInstance().onResult(5, "login not verified by the CK server");
			return;
		}
		LoginResult result = new LoginResult(answer);
		SPUtil.putString(context, "USER_ID", result.getUid());
		CKSDK.getInstance().onLoginResult(result);
	}
}
