/*
 * Robolectric tests of AppActivity, the game's host activity, built on GameHost's launch,
 * launchAndInit, logged and settle helpers. They check that the engine view and wake lock are set
 * up on start, and that each lifecycle event reaches the channel callback, TalkingData and UC's
 * float button. They also cover the device and app info AppActivity reports to Lua, the
 * voice-record messages on its main handler, and the log lines of its TalkingData calls. settle is
 * used before asserting on results that arrive later.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHost.launch;
import static org.cocos2dx.lua.GameHost.launchAndInit;
import static org.cocos2dx.lua.GameHost.logged;
import static org.cocos2dx.lua.GameHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSdk;

import com.ck.sdk.ActivityCallbackAdapter;
import com.ck.sdk.CKSDK;
import com.tendcloud.tenddata.TalkingDataGA;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Copies the app's current configuration and changes only the orientation, so
	 * configurationChange sees exactly one difference.
	 */
	private static Configuration landscape() {
		Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		return config;
	}

	/**
	 * Without the cocos.debug property, a launch shows no alert dialog.
	 */
	@Test
	public void startShowsTheEngineViewAndHoldsTheWakeLock() {
		AppActivity activity = launch().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void debugStartWithoutWifiWarns() {
		// The property is set only for this launch and cleared in finally, so later tests start
		// without it. No wifi is set up here, so the debug start shows its wifi warning.
		System.setProperty("cocos.debug", "true");
		try {
			launch();
		} finally {
			System.clearProperty("cocos.debug");
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Please open WIFI for debuging...",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void lifecycleReachesTheChannelAnalyticsAndWakeLock() {
		ActivityController<AppActivity> controller = launch();
		final List<String> events = new ArrayList<String>();
		// The callback is set after launch, so the launch's own start and resume go to the default
		// adapter. The recorded "start" comes from restart below.
		CKSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override public void onPause() { events.add("pause"); }
			@Override public void onResume() { events.add("resume"); }
			@Override public void onStart() { events.add("start"); }
			@Override public void onStop() { events.add("stop"); }
			@Override public void onRestart() { events.add("restart"); }
			@Override public void onDestroy() { events.add("destroy"); }
			@Override public void onNewIntent(Intent intent) { events.add("newIntent"); }
			@Override public void onConfigurationChanged(Configuration config) { events.add("configuration"); }
			@Override public void onActivityResult(int request, int result, Intent data) { events.add("result"); }
		});
		// The lock is captured before pause so its release can be checked. After resume, the
		// latest lock is checked instead, because resume may hold a different one.
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		controller.pause();
		assertFalse(first.isHeld());
		// Robolectric's restart runs onRestart and then onStart, which adds both "restart" and
		// "start".
		controller.stop().restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.newIntent(new Intent());
		controller.configurationChange(landscape());
		Intent request = new Intent("pick");
		// receiveResult delivers the result for this request, which reaches onActivityResult with
		// request code 1 and records "result".
		controller.get().startActivityForResult(request, 1);
		shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		// containsAll checks only that each event appeared, not their order or how often.
		assertTrue(events.containsAll(Arrays.asList("pause", "stop", "restart", "start", "resume", "newIntent",
				"configuration", "result", "destroy")));
		assertTrue(logged(TalkingDataGA.TAG, "onPause") && logged(TalkingDataGA.TAG, "onResume"));
	}

	@Test
	public void ucShowsTheFloatButtonOnConfigurationChangeAndRemovesItOnDestroy() throws Exception {
		// The float-button calls belong to the UC channel, so this test launches with the SDK
		// initialised.
		ActivityController<AppActivity> controller = launchAndInit();
		controller.configurationChange(landscape());
		assertTrue(logged(UCGameSdk.TAG, "showFloatButton"));
		controller.pause().stop().destroy();
		assertTrue(logged(UCGameSdk.TAG, "destoryFloatButton"));
	}

	@Test
	public void deviceAndAppInfoForLua() {
		Context app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1610612736 bytes is 1536 × 1048576, so getAvailableMem is expected to report megabytes:
		// 1536.
		memory.availMem = 1610612736L;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		launch();

		assertEquals("org.cocos2dx.lua,1,false,1.0.0", AppActivity.getPackageMsg());
		// The limit -1 keeps trailing empty fields, so the count of 6 holds even when the last
		// fields are empty.
		String[] phone = AppActivity.getPhoneMsgForLua().split(",", -1);
		assertEquals(6, phone.length);
		assertEquals(android.os.Build.MODEL, phone[1]);
		assertTrue(phone[3].matches("\\d+x\\d+"));
		assertEquals(1536, AppActivity.getAvailableMem());
		assertTrue(AppActivity.getUseMem() >= 0);
		assertEquals("127.0.0.1", AppActivity.getLocalIpAddress());
		// "false" comes back as text until the active network is set to a connected TYPE_WIFI
		// network below.
		assertEquals("false", AppActivity.isWifi());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		assertEquals("true", AppActivity.isWifi());
	}

	@Test
	public void voiceRecordMessagesReachTheMainHandler() throws Exception {
		launch();
		// mainHandler is a private static field, so it is read by reflection with a null target.
		Field field = AppActivity.class.getDeclaredField("mainHandler");
		field.setAccessible(true);
		Handler mainHandler = (Handler) field.get(null);
		AppActivity.startVoiceRecordLua();
		AppActivity.stopVoiceRecordLua();
		// Both messages are still queued until the main looper idles; idle then handles them, and
		// neither is left.
		assertTrue(mainHandler.hasMessages(AppActivity.MAINHANDLER_START_VOICE_RECORD));
		assertTrue(mainHandler.hasMessages(AppActivity.MAINHANDLER_STOP_VOICE_RECORD));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mainHandler.hasMessages(AppActivity.MAINHANDLER_START_VOICE_RECORD)
				|| mainHandler.hasMessages(AppActivity.MAINHANDLER_STOP_VOICE_RECORD));
	}

	/**
	 * Waits until every record is logged, then asserts each one separately, so a failure names the
	 * missing record.
	 */
	private static void settleOn(String... records) {
		settle(() -> Arrays.stream(records).allMatch(record -> logged(TalkingDataGA.TAG, record)));
		for (String record : records) {
			assertTrue(record, logged(TalkingDataGA.TAG, record));
		}
	}

	@Test
	public void talkingDataRecordsEachCall() {
		launch();
		AppActivity.talkingDataInit("uc");
		AppActivity.talkingDataLoginStatistics("a1", "Zhao", "s1", 3, 0);
		AppActivity.talkingDataEvent("battle", "boss=7");
		AppActivity.talkingDataChargeRequest("o1", "p1", 6, "CNY", 60, "uc");
		AppActivity.talkingDataChargeSuccess("o1");
		AppActivity.talkingDataOnReward(5, "daily");
		AppActivity.talkingDataItemOnPurchase("sword", 1, 60);
		AppActivity.talkingDataItemOnUse("sword", 1);
		AppActivity.talkingDataTaskOnBegin("m1");
		AppActivity.talkingDataOnCompleted("m1");
		AppActivity.talkingDataTaskOnFailed("m2", "timeout");
		AppActivity.talkingDataPlayerLevel("a2", 4);
		// Each call adds one line under TalkingDataGA.TAG. For example,
		// talkingDataChargeRequest("o1", "p1", 6, "CNY", 60, "uc") logs "chargeRequest o1 iap=p1
		// amount=6 CNY virtual=60 payment=uc".
		settleOn("channel=uc platform=1", "account a1 type=REGISTERED", "account a1 name=Zhao",
				"account a1 server=s1", "account a1 level=3", "onEvent battle {boss=7}",
				"chargeRequest o1 iap=p1 amount=6 CNY virtual=60 payment=uc", "chargeSuccess o1", "reward 5 daily",
				"itemPurchase sword x1 price=60", "itemUse sword x1", "missionBegin m1", "missionCompleted m1",
				"missionFailed m2 timeout", "account a2 level=4");
	}

	@Test
	public void talkingDataEventKeepsTheFirstValueOfEachEntryAndTheLastOfARepeatedKey() {
		launch();
		// With "a=1,b=2=x,a=3", the repeated key a keeps its last value 3, and b keeps only the
		// text before its second '=', giving {a=3, b=2}. In "a=1,b,c=", b has no '=' and is
		// dropped, while c is kept with an empty value. "" gives {}.
		AppActivity.talkingDataEvent("e", "a=1,b=2=x,a=3");
		AppActivity.talkingDataEvent("bare", "a=1,b,c=");
		AppActivity.talkingDataEvent("empty", "");
		settleOn("onEvent e {a=3, b=2}", "onEvent bare {a=1, c=}", "onEvent empty {}");
	}

	@Test
	public void talkingDataGenderMapsMinusOneZeroAndOneAndLeavesOthersUnset() {
		launch();
		// -1, 0 and 1 map to UNKNOW, MALE and FEMALE. Gender 2 logs no gender line, though its
		// account still gets its level.
		for (int gender = -1; gender <= 2; gender++) {
			AppActivity.talkingDataLoginStatistics("g" + gender, "n", "s", 1, gender);
		}
		settleOn("account g-1 gender=UNKNOW", "account g0 gender=MALE", "account g1 gender=FEMALE", "account g2 level=1");
		assertFalse(logged(TalkingDataGA.TAG, "account g2 gender"));
	}
}
