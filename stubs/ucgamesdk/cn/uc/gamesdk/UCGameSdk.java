/*
 * Stand-in for the UC game SDK's sign-in and billing service (the real service can't be had
 * here). init answers 0, or -100 when the game id is not positive; login answers 0 with a fresh
 * sid; logout notifies the logout listener with 0; pay answers unpaid (-500); the exit dialog's
 * buttons answer -702 (exit) and -703 (stay). Float-button and extend-data calls are logged. A
 * null listener or a missing activity throws the SDK's exceptions.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSdk {
	public static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();
	/** Whether pay answers paid. This service answers unpaid; only a test sets it. */
	public static boolean paid = false;

	private UCCallbackListener<String> logoutListener;
	private String sid;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void initSdk(Activity activity, UCLogLevel logLevel, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSdk " + info);
		if (info.getGameId() > 0) {
			listener.callback(0, "init ok");
		} else {
			listener.callback(-100, "game id " + info.getGameId() + " is not positive");
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	public void logout() {
		Log.i(TAG, "logout");
		sid = null;
		if (logoutListener != null) {
			logoutListener.callback(0, "logout ok");
		}
	}

	public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay " + info);
		if (paid) {
			listener.callback(0, new OrderInfo("UC" + info.getTransactionNumCP(), info.getAmount()));
		} else {
			listener.callback(-500, null);
		}
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCMissActivityException {
		check(listener);
		if (activity == null) {
			throw new UCMissActivityException();
		}
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "exit");
					}
				}).setNegativeButton("Stay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "stay");
					}
				}).show();
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void createFloatButton(Activity activity) {
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y) {
		Log.i(TAG, "showFloatButton " + x + "," + y);
	}

	public void hideFloatButton(Activity activity) {
		Log.i(TAG, "hideFloatButton");
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
	}
}
