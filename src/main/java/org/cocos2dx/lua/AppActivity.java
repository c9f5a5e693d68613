/*
 * Bridges a Lua game running on the Cocos2d-x GL thread to Android services, the CK SDK (init,
 * login, logout, pay, exit, user data) and TalkingData analytics. Lua calls the static entry
 * points, and most of them start a short-lived thread that posts a Runnable to mainHandler, so the
 * SDK work runs on the UI looper. SDK results come back through icksdkListener or per-call
 * listeners. These queue work onto the GL thread, where the saved Lua function handle is called
 * and usually released and zeroed. The handles, the mySelf instance, the device info strings and
 * the asset defaults are all static state shared by these paths, so onCreate must run before any
 * bridge call.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ck.sdk.CKSDK;
import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.files.SPUtil;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Log tag shared by every log call here. showLogSDK writes under it only when isShowLogSDK is
	 * set, while showLog always writes.
	 */
	private static final String	TAG				= "AppActivity";
	
	private static final boolean isShowLogSDK = false;		//SDK接口打印日志
	
	private static final boolean isUpdateDebug = false;
	/**
	 * Set in onCreate before any other setup; every static method that needs a Context reads it,
	 * so calling them earlier throws a NullPointerException.
	 */
	static AppActivity			mySelf;
	static String				hostIPAddress	= "0.0.0.0";

	private static void showLogSDK(String msg) {
		if (isShowLogSDK) {
			Log.d(TAG, msg);
		}
	}
	
	public static void showLog(String msg) {
		Log.d(TAG, msg);
	}
	
	/**
	 * Held from onCreate or onResume until onPause, which releases it and sets it to null;
	 * onResume only creates a new lock when the field is null, so at most one lock is held.
	 */
	private PowerManager.WakeLock	mWakeLock;

	public static String getLocalIpAddress() {
		return hostIPAddress;
	}

	// 电话信息
	private static String	devUID		= "";
	/**
	 * These fields are filled once by setPhoneMsg during onCreate and read by getPhoneMsgForLua;
	 * they stay "" or 0 if that never ran.
	 */
	private static String	devName		= "";
	private static String	devOsVer	= "";
	private static String	devRes		= "";
	private static String	netOper		= "";
	private static int		netInfo		= 0;

	/**
	 * Handler on the main looper, created first in onCreate. Every posting bridge method and the
	 * voice-record messages go through it, so it must exist before Lua calls in.
	 */
	private static Handler	mainHandler;
	
	static public int getAvailableMem(){//MB
		// availMem is in bytes and is divided by 1024 twice to give whole megabytes; for example
		// 1610612736 bytes gives 1536. The long is then cast to int.
		ActivityManager am = (ActivityManager) mySelf.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		long availableMem = mi.availMem / 1024 / 1024;
		return (int)availableMem;
	}
	
	static public int getUseMem(){//MB
		int memory = 0;
		Debug.MemoryInfo memInfo = new Debug.MemoryInfo();  
		Debug.getMemoryInfo(memInfo);  
		// These Debug.MemoryInfo fields are in kilobytes, so their sum divided by 1024 gives
		// megabytes rounded down; for example a total of 51200 kB returns 50.
		memory = memInfo.nativePrivateDirty + memInfo.nativePss + memInfo.nativeSharedDirty + memInfo.otherPss;  
		memory = memory/1024;		
		return memory;
	}
	
	
	public static String getPackageMsg() {
		String pName = mySelf.getPackageName();
		String vName = "";
		// Defaults to 1 if the package lookup below fails, and vName then stays "".
		int vCode = 1;
		try {
			vName = mySelf
					.getPackageManager()
					.getPackageInfo(
							pName,
							0).versionName;
			vCode = mySelf
					.getPackageManager()
					.getPackageInfo(
							pName,
							0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		String ret = "";
		// The result is always "package,versionCode,false,versionName". When both asset defaults
		// are non-empty, they replace the package name and version name, but versionCode still
		// comes from the package manager. For example, defaults "a.b" and "2.0" with code 5 give
		// "a.b,5,false,2.0".
		if (defaultpackagename.equals("") || defaultinitversion.equals(""))
		{
			ret = pName + "," + vCode + "," + "false" + ","
					+ vName;
		} else {
			Log.d(TAG, "----------->");
			ret = defaultpackagename + "," + vCode + "," + "false" + ","
					+ defaultinitversion;
		}
		
		Log.d(TAG, "PackageMsg = " + ret);
		return ret;
	}

	public void setPhoneMsg() {
		// Called from onCreate before super.onCreate. Device ID, operator and network type come
		// from TelephonyManager, and the resolution is width x height of the default display, for
		// example "1080x1920".
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Display dpy = getWindowManager().getDefaultDisplay();
		devUID = telephonyManager.getDeviceId();
		devName = android.os.Build.MODEL;
		devOsVer = android.os.Build.VERSION.SDK;
		devRes = "" + dpy.getWidth() + "x" + dpy.getHeight();
		netOper = telephonyManager.getNetworkOperator();
		netInfo = telephonyManager.getNetworkType();
	}

	public static String getPhoneMsgForLua() {
		// The telephony and build getters may leave a field null. Each null is replaced with "" so
		// the joined string never contains the word null.
		if (devUID == null) {
			devUID = "";
		}
		if (devName == null) {
			devName = "";
		}
		if (devOsVer == null) {
			devOsVer = "";
		}
		if (devRes == null) {
			devRes = "";
		}
		if (netOper == null) {
			netOper = "";
		}
		// Six comma-separated fields in fixed order: device id, model, SDK level, resolution,
		// operator, network type code. Lua must split them by position.
		return devUID + "," + devName + "," + devOsVer + "," + devRes + ","
				+ netOper + "," + netInfo;
	}
	
	private static native boolean nativeIsLandScape();

	private static native boolean nativeIsDebug();

	/**
	 * 检测是否有网络是连接的状态
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			// Only Wi-Fi counts, plus Ethernet where the platform defines it. Mobile data or no
			// active network returns false.
			List<Integer> acceptableNetworkTypes = new ArrayList<Integer>();
			acceptableNetworkTypes.add(ConnectivityManager.TYPE_WIFI);
			try {
				// TYPE_ETHERNET is read by reflection. If the field does not exist, only Wi-Fi is
				// accepted, and an access failure is rethrown unchecked.
				Field typeEthernetField = ConnectivityManager.class
						.getDeclaredField("TYPE_ETHERNET");
				acceptableNetworkTypes.add(typeEthernetField.getInt(null));
			} catch (NoSuchFieldException fieldException) {
			} catch (IllegalAccessException accessException) {
				throw new RuntimeException(accessException);
			}
			if (netInfo != null
					&& acceptableNetworkTypes.contains(netInfo.getType())) {
				return true;
			}
		}
		return false;
	}

	private void loadCocosCodeDebugUI() {
		// The orientation follows the native side's answer, and the sensor variants still allow
		// both landscape or both portrait directions.
		if (nativeIsLandScape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// Debug builds keep the screen on and, without Wi-Fi or Ethernet, show a dialog. OK opens
		// Wi-Fi settings, finishes the activity and ends the process; Cancel just dismisses it.
		if (nativeIsDebug()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (!isNetworkConnected()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
				builder.setTitle("Warning");
				builder.setMessage("Please open WIFI for debuging...");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								AppActivity.this.startActivity(intent);
								AppActivity.this.finish();
								System.exit(0);
							}
						});
				builder.setNegativeButton("Cancel", null);
				builder.setCancelable(true);
				builder.show();
			}
		}
		// Runs in both debug and release builds, so hostIPAddress is refreshed on every onCreate.
		hostIPAddress = getHostIpAddress();
	}

	public String getHostIpAddress() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		return (ipAddress & 0xFF) + "." + ((ipAddress >>>= 8) & 0xFF) + "."
				+ ((ipAddress >>>= 8) & 0xFF) + "." + ((ipAddress >>>= 8) & 0xFF);
	}
	
	public static String isWifi(){
		// Returns the strings "true" or "false" so Lua can read them directly. Only an active
		// Wi-Fi network counts, and Ethernet returns "false" here, unlike isNetworkConnected.
		ConnectivityManager connectivityManager =(ConnectivityManager)mySelf.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			return "true";
		return "false";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before anything else so that posts from bridge methods always have a target.
		// Messages 1 and 2 map to the voice record methods, and any other what value is ignored.
		mainHandler = new Handler(Looper.getMainLooper()){
		    @Override
		    public void handleMessage(Message msg){
		        super.handleMessage(msg);
		        switch(msg.what){
		            case MAINHANDLER_START_VOICE_RECORD:
		            	startVoiceRecord();
		                break;
		            case MAINHANDLER_STOP_VOICE_RECORD:
		            	stopVoiceRecord();
		                break;
		            default:
		                break;
		        }
		    }
		};
		
		// Order matters here: mySelf must be set before static helpers run, the asset defaults are
		// read before getPackageMsg can use them, and device info is gathered before
		// super.onCreate starts the engine.
		mySelf = this;
		getFromAssets();
		setPhoneMsg();
		super.onCreate(savedInstanceState);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
									"XYTEST");
		mWakeLock.acquire();
		
		// Runs after super.onCreate because it shows a dialog and sets window flags on the
		// activity.
		loadCocosCodeDebugUI();
	}
	
	/**
	 * Message codes dispatched by mainHandler; any other value is ignored.
	 */
	public static final int MAINHANDLER_START_VOICE_RECORD = 1;
	public static final int MAINHANDLER_STOP_VOICE_RECORD = 2;
	
	private void startVoiceRecord(){
		showLogSDK("=================>startVoiceRecord");
	}
	
	private void stopVoiceRecord(){
		showLogSDK("=================>stopVoiceRecord");
	}

	//===================开始录音=================
	public static void startVoiceRecordLua(){
		// Hands off to the main looper so the record work runs on the UI thread no matter which
		// thread Lua calls from.
		Message msg = new Message();
		msg.what = MAINHANDLER_START_VOICE_RECORD;
		mainHandler.sendMessage(msg);
	}
	
	//===================停止录音==================
	public static void stopVoiceRecordLua(){
		Message msg = new Message();
		msg.what = MAINHANDLER_STOP_VOICE_RECORD;
		mainHandler.sendMessage(msg);
	}
	
	public void getFromAssets() {
		// Reads lines of the form key=value from an asset. Only the two known keys are used,
		// so "defaultinitversion=1.0.2" sets defaultinitversion to "1.0.2". A missing asset,
		// or a known key with no '=', throws and is caught, leaving the remaining defaults as
		// "". The reader and the asset stream are closed either way.
		try (InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open("WushuangDefaultMsg.txt"));
				BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String[] Result = null;
			while ((line = bufReader.readLine()) != null) {
				Result = line.split("[=]");
				if (Result[0].equals("defaultpackagename")) {
					defaultpackagename = Result[1];
				} else if (Result[0].equals("defaultinitversion")) {
					defaultinitversion = Result[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Asks for an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The SDK gets every lifecycle event forwarded from the matching override below.
		CKSDK.getInstance().onDestroy();

		if (mWakeLock != null) {
			mWakeLock.release();
		}
	}

	@Override
	protected void onPause() {
		// Analytics and the SDK are paused before super.onPause. The wake lock is then released
		// and nulled so onResume knows to take a new one.
		TalkingDataGA.onPause(mySelf);
		CKSDK.getInstance().onPause();
		super.onPause();
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CKSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		TalkingDataGA.onResume(mySelf);

		CKSDK.getInstance().onResume();
		
		// After onCreate the lock is still set, so this branch only runs after a pause.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
										"XYTEST");
			mWakeLock.acquire();
		}
	}

	@Override
	protected void onNewIntent(Intent intent ){

		super.onNewIntent(intent);
		CKSDK.getInstance().onNewIntent(intent);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CKSDK.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CKSDK.getInstance().onStop();
	}		
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CKSDK.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CKSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public static void moreGame(){
		// moreGame and the other posting entry points follow one pattern: the Runnable is built
		// here and a new thread posts it to mainHandler, so the SDK call runs on the UI looper.
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=======================>SDK MoreGame!");
				CKSDK.getInstance().moreGame();
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	
	public static void exitGame(final int luaFuncCallback_showDlg, final int luaFuncCallback_sure, final int luaFuncCallback_cancel){
		Runnable sendRun = new Runnable(){
			public void run(){
				// All three handles are stored together. Whichever listener method fires first
				// calls its own handle and then releases and zeroes all three, so later listener
				// calls find 0 and do nothing.
				luaFuncCallback_exitShowDlg = luaFuncCallback_showDlg;
				luaFuncCallback_exitSure = luaFuncCallback_sure;
				luaFuncCallback_exitCancel = luaFuncCallback_cancel;
				
				CKSDK.getInstance().exitGame(new ExitIAPListener() {

					@Override
					public void showExit() {
						// SDK listener calls are moved onto the GL thread, because Lua functions
						// may only be called there.
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
							public void run(){
								showLogSDK("=======================>Game ExitDlg!");
								// The dialog-shown path is checked against the show handle, so
								// passing 0 for it means showExit never calls Lua or frees the
								// other two handles.
								if (luaFuncCallback_exitShowDlg != 0)
								{
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_exitShowDlg, "success");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitShowDlg);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitSure);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitCancel);
									luaFuncCallback_exitShowDlg = 0;
									luaFuncCallback_exitSure = 0;
									luaFuncCallback_exitCancel = 0;
								}
							}
						});
					}

					@Override
					public void onCancle() {
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
							public void run(){
								showLogSDK("=======================>Game Exit Cancel!");
								if(luaFuncCallback_exitCancel != 0)
								{
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_exitCancel, "success");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitShowDlg);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitSure);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitCancel);
									luaFuncCallback_exitShowDlg = 0;
									luaFuncCallback_exitSure = 0;
									luaFuncCallback_exitCancel = 0;
								}
							}
						});
					}

					@Override
					public void onFinish() {
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
							public void run(){
								showLogSDK("=======================>Game Exit Sure!");
								if(luaFuncCallback_exitSure != 0)
								{
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_exitSure, "success");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitShowDlg);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitSure);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_exitCancel);
									luaFuncCallback_exitShowDlg = 0;
									luaFuncCallback_exitSure = 0;
									luaFuncCallback_exitCancel = 0;
								}
							}
						});
						
					}
				});
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
			
	}
	
	public static void sdkLoginWithLogoutCallback(final int luaFuncCallback_Success, final int luaFuncCallback_Fail, final int luaFuncCallback_logout){
		// The handles are stored on the calling thread before the post, unlike most methods here.
		// They are never released, so each later login or logout result calls the same Lua
		// functions again.
		AppActivity.luaFuncCallback_loginSuccess = luaFuncCallback_Success;
		AppActivity.luaFuncCallback_loginFail = luaFuncCallback_Fail;
		AppActivity.luaFuncCallback_logoutSuccess = luaFuncCallback_logout;
		
		Runnable sendRun = new Runnable(){
			public void run(){
			// Login only starts after callbackInitSuccess has set mInited. Before that, nothing
			// happens and no Lua callback fires.
			if (mInited) {
				CKUser.getInstance().login();
				}
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void sendGameStatics(final String serverID, final String serverName, final String roleID, final String roleName, final String roleLevel, final int callType, final int createRoleTimeStamp){
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("==================>SendGameStatics");
				showLogSDK(serverID + "," + serverName + "," + roleID + "," + roleName + "," + roleLevel + "," + callType + "," + createRoleTimeStamp);
						// Zone and server fields are both filled from serverID and serverName.
						// callType and createRoleTimeStamp are passed to the SDK without change.
						UserExtraData extraData = new UserExtraData();
						extraData.setRoleID(roleID);
						extraData.setRoleName(roleName);
						extraData.setRoleLevel(roleLevel);
						extraData.setGameName("无双赵子龙");
						extraData.setZoneId(serverID);
						extraData.setZoneName(serverName);
						extraData.setServerID(serverID);
						extraData.setServerName(serverName);
						extraData.setCallType(callType);
						extraData.setRoleCTime(createRoleTimeStamp);
						CKUser.getInstance().submitExtraData(extraData);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	private static int luaFuncCallback_sendDataSuccess = 0;
	private static int luaFuncCallback_sendDataFail = 0;
	public static void sendUserDataToCKServer(final int luaFuncCallback_Success, final int luaFuncCallback_Fail, final String userID, final String userName){
		Runnable sendRun = new Runnable(){
			public void run(){
				// Both handles are replaced on every call, and whichever SDK callback fires first
				// releases both. A second call made before the first result arrives overwrites the
				// earlier handles.
				luaFuncCallback_sendDataSuccess = luaFuncCallback_Success;
				luaFuncCallback_sendDataFail = luaFuncCallback_Fail;
				showLog("userID = " + userID + ", userName = " + userName);
				CKUser.getInstance().sendUserDataToCkServer(mySelf, userID, userName, new SendUserDataCallBack() {
	
					@Override
					public void sendUserDataSuccess() {
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
							public void run(){
								showLog("=======================>Callback SendData Sunccess!");
								if (luaFuncCallback_sendDataSuccess != 0) {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_sendDataSuccess, "success");
									
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_sendDataSuccess);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_sendDataFail);
									luaFuncCallback_sendDataSuccess = 0;
									luaFuncCallback_sendDataFail = 0;
								}
							}
						});
					}
					
					@Override
					public void sendUserDataFail(String msg) {
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
							public void run(){
								showLog("=======================>Callback SendData Fail!");
								if (luaFuncCallback_sendDataFail != 0) {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_sendDataFail, "fail");
									
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_sendDataSuccess);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_sendDataFail);
									luaFuncCallback_sendDataSuccess = 0;
									luaFuncCallback_sendDataFail = 0;
								}
							}
						});
					}
				});
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static String isSupportLogout()
	{
		// Asks the SDK directly on the calling thread and returns the answer as a string.
		if (CKUser.getInstance().isSupportLogout())
			return "true";
		return "false";
	}
	
	public static void logout(final int luaFuncCallback_Success){
		Runnable sendRun = new Runnable(){
			public void run(){
				// The handle is only stored, and logout only requested, when the SDK supports it.
				// Otherwise nothing happens and Lua gets no callback.
				if (CKUser.getInstance().isSupportLogout()) {
					luaFuncCallback_logoutSuccess = luaFuncCallback_Success;
					CKUser.getInstance().logout();
				}
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static String isLoginToCP(){
		if (CKUser.getInstance().isLoinToCp())
			return "true";
		return "false";
	}
	
	public static String isMusicEnable(){
		if (CKSDK.getInstance().isMusicEnabled())
			return "true";
		return "false";
	}
	
	public static int getCurrChannelCK(){
		return CKSDK.getInstance().getCurrChannel();
	}
	
	
	/**
	 * Becomes true only in callbackInitSuccess and never goes back to false;
	 * sdkLoginWithLogoutCallback checks it.
	 */
	private static boolean mInited = false;
	//调用SDK初始化接口
	public static void initSDK(final int luaFuncCallback_Success, final int luaFuncCallback_Fail){
		// Stored before the post so the listener finds them when the init result arrives.
		luaFuncCallback_initSuccess = luaFuncCallback_Success;
		luaFuncCallback_initFail = luaFuncCallback_Fail;
		
		Runnable sendRun = new Runnable(){
			public void run(){
				// The listener is set before init so the init result cannot be missed.
				// setGameType(1) is applied after init is requested.
				CKSDK.getInstance().setSDKListener(icksdkListener);
				CKSDK.getInstance().init(mySelf);
				CKUser.getInstance().setGameType(1);
			}
		};
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	/**
	 * Routes SDK results to the callback helpers. Successes come through the typed methods and
	 * failures through onResult codes; auth and account-switch events are ignored.
	 */
	private static ICKSDKListener	icksdkListener	= new ICKSDKListener() {
		
		@Override
		public void onInitResult(InitResult initResult) {
			callbackInitSuccess(initResult);
		}
		
		@Override
		public void onLoginResult(LoginResult loginResult) {
			callbackLoginSuccess(loginResult);
			
		}
		
		@Override
		public void onLogout() {
			callbackLogoutSuccess();	
		}
		
		@Override
		public void onPayResult(PayResult payResult) {
			callbackRechargeSuccess(payResult);
		}
		
		@Override
		public void onAuthResult(boolean isSuccess, int extra, String result,String flag) {
		}
		
		@Override
		public void onResult(int resultCode, String msg) {
			
			// 2: init failed, 5: login failed, 11: pay failed
			switch (resultCode) {
			case 2:
				callbackInitFail();
				break;
			case 5:
				callbackLoginFail();
				break;
			case 11:
				callbackRechargeFail("fail");
				break;
			default:
				// Any other code is only logged, so Lua never hears about it.
				Log.d(TAG, "code = " + resultCode + ", msg = " + msg);
				break;
			}
			
		}
		
		@Override
		public void onSwitchAccount(LoginResult loginResult) {
		}
		
		@Override
		public void onSwitchAccount() {
			
		}
		
	};
	
	private static int luaFuncCallback_initSuccess = 0;
	private static int luaFuncCallback_initFail = 0;
	/**
	 * The init-success path calls Lua with the result's extension string, or "" when the result or
	 * extension is null, then frees both init handles.
	 */
	private static void callbackInitSuccess(final InitResult initResult){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			public void run(){
				showLogSDK("=======================>SDK Init Success!");
				if (luaFuncCallback_initSuccess != 0)
				{
					// mInited is only set when a Lua success handle was registered, so an init
					// result with no handle leaves login blocked.
					mInited = true;
					String initresult = "";
					if (initResult != null && initResult.getExtension() != null) {
						initresult = initResult.getExtension();
					}
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_initSuccess, initresult);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_initSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_initFail);
					luaFuncCallback_initSuccess = 0;
					luaFuncCallback_initFail = 0;
				}
			}
		});
	}
	
	private static void callbackInitFail(){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			public void run(){
				showLogSDK("=======================>Callback Init Fail!");
				if (luaFuncCallback_initFail != 0)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_initFail, "fail");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_initSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_initFail);
					luaFuncCallback_initSuccess = 0;
					luaFuncCallback_initFail = 0;
				}
			}
		});
	}
	
	private static int luaFuncCallback_loginSuccess = 0;
	private static int luaFuncCallback_loginFail = 0;
	private static int luaFuncCallback_logoutSuccess = 0;
	/**
	 * Builds "uid,token,gameId,channel,userName" with each null field replaced by "", for example
	 * "1001,t,7,3," when the name is null. The handle is kept for the next login.
	 */
	private static void callbackLoginSuccess(final LoginResult loginResult){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			public void run(){
				showLogSDK("=======================>SDK Login Success!");
				if (luaFuncCallback_loginSuccess != 0)
				{
					String userID = "";
					String userToken = "";
					String userGameID = "";
					String userChannel = "";
					String userName = "";
					
					if (loginResult.getUid() != null) {
						userID = loginResult.getUid();
					}
					if (loginResult.getToken() != null) {
						userToken = loginResult.getToken();
					}
					if (loginResult.getGameId() != null) {
						userGameID = loginResult.getGameId();
					}
					if (loginResult.getChannel() != null) {
						userChannel = loginResult.getChannel();
					}
					if (loginResult.getUserName() != null) {
						userName = loginResult.getUserName();
					}
					String result = userID + "," + userToken + "," + userGameID + "," + userChannel + "," + userName;
					// the token is left out of the log
					Log.d(TAG, userID + "," + userGameID + "," + userChannel + "," + userName);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_loginSuccess, result);
				}
			}
		});
	}
	
	private static void callbackLoginFail(){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			public void run(){
				showLogSDK("=======================>Callback Login Fail!");
			// Like logout, the failure handle is called but not released, so it stays usable for
			// later attempts.
			if (luaFuncCallback_loginFail != 0)
			{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_loginFail, "fail");
			}
			}
		});
	}
	
	private static void callbackLogoutSuccess(){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			public void run(){
				showLogSDK("=======================>SDK Logout Success!");
				if (luaFuncCallback_logoutSuccess != 0){
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_logoutSuccess, "success");
				}
			}
		});
	}
	
	
	private static int luaFuncCallback_rechargeSuccess = 0;
	private static int luaFuncCallback_rechargeFail = 0;
	/**
	 * money is passed as the price without any conversion. The handles are stored inside the
	 * Runnable, before any failure path can queue callbackRechargeFail.
	 */
	public static void sdkRecharge(final int luaFuncCallback_Success, final int luaFuncCallback_Fail, final int money, final String productId, final String productName, final String productDes, final String pext,final String roleID){
		Runnable sendRun = new Runnable(){
			public void run(){
				luaFuncCallback_rechargeSuccess = luaFuncCallback_Success;
				luaFuncCallback_rechargeFail = luaFuncCallback_Fail;
				
				showLogSDK("money = " + money);
				showLogSDK("productID = " + productId);
				showLogSDK("productName = " + productName);
				showLogSDK("productDesc = " + productDes);
				showLogSDK("pext = " + pext);
				showLogSDK("roleID = " + roleID);
				
				PayParams params = new PayParams();
				params.setPrice(money);
				params.setProductId(productId);
				params.setProductName(productName);
				params.setProductDesc(productDes);
				params.setExtension(pext);
				// The saved USER_ID is preferred. A non-empty roleID is used only when nothing is
				// saved, and if both are missing the payment is refused. For example, no saved ID
				// with roleID "" calls back "NoLogin" and CKPay is never reached.
				String userID = SPUtil.getString(mySelf, "USER_ID",null);
				
				if (userID == null)
				{
					if(roleID != null && !roleID.equals(""))
					{
						showLogSDK("====================>use roleID");
						userID = roleID;
					}
				}
				
				showLogSDK("====================>sdkRecharge " + userID);
				
				if (userID == null)
				{
					callbackRechargeFail("NoLogin");
					return;
				}
				else 
				{
					CKPay.getInstance().pay(params);
				}
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	private static void callbackRechargeSuccess(final PayResult payResult){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			public void run(){
				showLogSDK("=======================>Callback Recharge Success!");
				if (luaFuncCallback_rechargeSuccess != 0){
					// The result string is "productID,productName,price,payType,extension", with
					// null strings replaced by "". For example price 600 and type 2 with no
					// extension give "p1,Gold,600,2,".
					int price = payResult.getPrice();
					int payType = payResult.getPaySdkType();
					String productID = "";
					String productName = "";
					String extension = "";
					
					if (payResult.getProductID() != null) {
						productID = payResult.getProductID();
					}
					if (payResult.getProductName() != null) {
						productName = payResult.getProductName();
					}
					if (payResult.getExtension() != null) {
						extension = payResult.getExtension();
					}
					
					String result = productID + "," + productName + "," + price + "," + payType + "," + extension;
					showLogSDK("=========>result = " + result);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_rechargeSuccess, result);
					//不管成功还是失败，都释放掉
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_rechargeSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_rechargeFail);
					luaFuncCallback_rechargeSuccess = 0;
					luaFuncCallback_rechargeFail = 0;
				}
			}
		});
	}
	
	private static void callbackRechargeFail(final String failMsg){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			public void run(){
				showLogSDK("=======================>Callback Recharge Fail!");
				if (luaFuncCallback_rechargeFail != 0)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback_rechargeFail, failMsg);
					//不管成功还是失败，都释放掉
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_rechargeSuccess);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback_rechargeFail);
					luaFuncCallback_rechargeSuccess = 0;
					luaFuncCallback_rechargeFail = 0;
				}
			}
		});
	}
	
	/**
	 * Handles for the exit dialog, written by exitGame and cleared together by whichever exit
	 * callback runs first; 0 means none is registered.
	 */
	static int luaFuncCallback_exitShowDlg = 0;
	static int luaFuncCallback_exitSure = 0;
	static int luaFuncCallback_exitCancel = 0;

	/**
	 * Filled by getFromAssets. If both stay "", getPackageMsg reports the real package name and
	 * version name.
	 */
	private static String defaultpackagename = "";
	private static String defaultinitversion = "";
	
	//===============================TalkingData接口=======================================
	private static final String TalkingData_APPID = "YOUR_TALKINGDATA_APP_ID";
	public static void talkingDataInit(final String channelId)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataInit");
				// sPlatformType is set before init so init uses it; channelId comes from Lua.
				TalkingDataGA.sPlatformType = 1;
				TalkingDataGA.init(mySelf,TalkingData_APPID, channelId);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataLoginStatistics(final String accountId, final String accountName ,final String gameServer ,final int level, final int gender)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataLoginStatistics");
				TDGAAccount tdgaacount = TDGAAccount.setAccount(accountId);
				tdgaacount.setAccountType(TDGAAccount.AccountType.REGISTERED);
				
				tdgaacount.setAccountName(accountName);
				showLogSDK("accountName = " + accountName);
				
				tdgaacount.setGameServer(gameServer);
								
				tdgaacount.setLevel(level);
				// -1, 0 and 1 map to unknown, male and female. Any other value leaves the
				// account's gender unset.
				if(gender == -1)
				{
					tdgaacount.setGender(TDGAAccount.Gender.UNKNOW);
				}
				else if(gender == 0)
				{	
					tdgaacount.setGender(TDGAAccount.Gender.MALE);
				}
				else if(gender == 1)
				{
					tdgaacount.setGender(TDGAAccount.Gender.FEMALE);
				}				
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataEvent(final String eventId, final String eventDataStr)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataEvent");
				Map<String, Object> map = new HashMap<String, Object>();
				// Expects "k1=v1,k2=v2" and builds the map {k1:v1, k2:v2}. Text after a second '='
				// in an entry is dropped, and a repeated key keeps its last value. "k=" gives k an
				// empty value; an entry with no '=', and so an empty string, is skipped.
				String[] value = eventDataStr.split("[,]");
				for(int i = 0; i < value.length; ++i)
				{
					String[] keyAndValue = value[i].split("[=]", -1);
					if(keyAndValue.length < 2) continue;
					map.put(keyAndValue[0], keyAndValue[1]);
				}
				
				TalkingDataGA.onEvent(eventId, map);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataChargeRequest(final String orderId, final String iapId, final int currencyAmount, final String currencyType, final int virtualCurrencyAmount, final String paymentType)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataChargeRequest");
				// Records a charge request under orderId. talkingDataChargeSuccess later marks the
				// same order as paid.
				TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataChargeSuccess(final String orderId)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataChargeSuccess");
				TDGAVirtualCurrency.onChargeSuccess(orderId);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataOnReward(final int virtualCurrencyAmount, final String reason)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataOnReward");
				TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataItemOnPurchase(final String item, final int itemNumber, final int priceInVirtualCurrency)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataItemOnPurchase");
				TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataItemOnUse(final String item, final int itemNumber)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataItemOnUse");
				TDGAItem.onUse(item, itemNumber);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataTaskOnBegin(final String missionId)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataTaskOnBegin");
				TDGAMission.onBegin(missionId);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataOnCompleted(final String missionId)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataOnCompleted");
				TDGAMission.onCompleted(missionId);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataTaskOnFailed(final String missionId, final String cause)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataTaskOnFailed");
				TDGAMission.onFailed(missionId, cause);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
	
	public static void talkingDataPlayerLevel(final String accountId ,final int level)
	{
		Runnable sendRun = new Runnable(){
			public void run(){
				showLogSDK("=================>talkingDataPlayerLevel");
				// setAccount is called again with the same id, and only the level is updated.
				TDGAAccount tdgaaccount = TDGAAccount.setAccount(accountId);
				tdgaaccount.setLevel(level);
			}
		};
		
		new Thread(new Runnable(){
			public void run(){
				mainHandler.post(sendRun);
			}
		}).start();
	}
}
