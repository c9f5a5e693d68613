/*
 * Drives AppActivity's static SDK calls against GameHost's UC stub and local CK server. Each
 * integer argument is a Lua handle, and luaValue(handle) reads the text sent back to it, or null
 * if nothing was sent. The tests cover init, login, logout, exit, the config flags, role and user
 * data, and recharge: paid, unpaid, without login and refused. Releasing a handle is checked
 * through the Lua bridge's log.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHost.launchAndInit;
import static org.cocos2dx.lua.GameHost.logged;
import static org.cocos2dx.lua.GameHost.luaValue;
import static org.cocos2dx.lua.GameHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import cn.uc.gamesdk.UCGameSdk;

import com.ck.sdk.SDKParams;
import com.ck.sdk.UCOnlineSDK;
import com.ck.sdk.utils.files.SPUtil;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CKSdkTest {

	/**
	 * Handle 5 gets the login answer; the test waits until it arrives.
	 */
	private static AppActivity loggedIn() throws Exception {
		AppActivity activity = launchAndInit().get();
		AppActivity.sdkLoginWithLogoutCallback(5, 6, 7);
		settle(() -> luaValue(5) != null);
		return activity;
	}

	/**
	 * Handle 20 gets a paid recharge and 21 a failed one; the helper waits for either.
	 */
	private static void recharge(int money, String roleID) {
		AppActivity.sdkRecharge(20, 21, money, "p1", "Gold", "100 gold", "ext1", roleID);
		settle(() -> luaValue(20) != null || luaValue(21) != null);
	}

	@Test
	public void initAnswersLuaAndReleasesBothHandles() throws Exception {
		launchAndInit();
		// Init answers handle 1 with an empty string and then releases both handles.
		assertEquals("", luaValue(1));
		assertTrue(logged(Cocos2dxLuaJavaBridge.TAG, "release 1") && logged(Cocos2dxLuaJavaBridge.TAG, "release 2"));
		assertTrue(logged(UCGameSdk.TAG, "gameId=724445"));
	}

	@Test
	public void ucInitFailureReachesLuaFailHandle() throws Exception {
		AppActivity activity = launchAndInit().get();
		// After a normal init, handles 3 and 4 are registered again. UC init then reruns with
		// UCGameId "0", so only the fail handle 4 is answered.
		AppActivity.initSDK(3, 4);
		Properties config = new Properties();
		config.setProperty("UCGameId", "0");
		UCOnlineSDK.getInstance().initSDK(activity, new SDKParams(config));
		settle(() -> luaValue(4) != null);
		assertEquals("fail", luaValue(4));
		assertNull(luaValue(3));
	}

	@Test
	public void loginAnswersLuaAndSavesTheUserId() throws Exception {
		AppActivity activity = loggedIn();
		// The login answer has five comma-separated fields: a numeric user id, a non-empty second
		// field, "7", and channel 141. The saved USER_ID equals the first field.
		String[] fields = luaValue(5).split(",", -1);
		assertEquals(5, fields.length);
		assertTrue(fields[0].matches("\\d+") && !fields[1].isEmpty());
		assertEquals("7", fields[2]);
		assertEquals("141", fields[3]);
		assertEquals(fields[0], SPUtil.getString(activity, "USER_ID", null));
		assertTrue(logged(UCGameSdk.TAG, "showFloatButton"));
	}

	@Test
	public void unreachableServerFailsLogin() throws Exception {
		AppActivity activity = launchAndInit().get();
		// With the server stopped, the login post fails and LoginHttpAsyncTask gets null. That
		// gives result code 5, so handle 6 gets "fail" and no USER_ID is saved.
		GameHost.server.stop();
		GameHost.server = null;
		AppActivity.sdkLoginWithLogoutCallback(5, 6, 7);
		settle(() -> luaValue(6) != null);
		assertEquals("fail", luaValue(6));
		assertNull(SPUtil.getString(activity, "USER_ID", null));
	}

	@Test
	public void logoutHidesTheFloatButtonAndAnswersLua() throws Exception {
		loggedIn();
		assertEquals("true", AppActivity.isSupportLogout());
		AppActivity.logout(8);
		settle(() -> luaValue(8) != null);
		assertEquals("success", luaValue(8));
		assertTrue(logged(UCGameSdk.TAG, "hideFloatButton"));
	}

	@Test
	public void exitDialogButtonsReachSureAndCancel() throws Exception {
		launchAndInit();
		// The first pass calls exitGame(0, 9, 10) and clicks positive, which answers 9. The second
		// calls exitGame(0, 11, 12) and clicks negative, which answers 12. So 10 and 11 must stay
		// null.
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE };
		int[] answered = { 9, 12 };
		for (int i = 0; i < 2; i++) {
			AppActivity.exitGame(0, 9 + 2 * i, 10 + 2 * i);
			settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
			// reset clears the old dialog, so the next pass waits for a new one.
			ShadowAlertDialog.reset();
			final int handle = answered[i];
			settle(() -> luaValue(handle) != null);
			assertEquals("success", luaValue(handle));
		}
		assertNull(luaValue(10));
		assertNull(luaValue(11));
	}

	@Test
	public void channelFlagsAndMoreGamesComeFromTheConfig() throws Exception {
		launchAndInit();
		assertEquals("true", AppActivity.isLoginToCP());
		assertEquals("true", AppActivity.isMusicEnable());
		assertEquals(141, AppActivity.getCurrChannelCK());
		AppActivity.moreGame();
		settle(() -> logged("CKSDK", "moreGame"));
		assertTrue(logged("CKSDK", "no more-games page"));
	}

	@Test
	public void roleDataGoesToUcAndIsKeptForAPaidRecharge() throws Exception {
		loggedIn();
		// The role sent here is kept, so the recharge below with an empty roleID still pays as
		// r1/Zhao.
		AppActivity.sendGameStatics("s1", "Server 1", "r1", "Zhao", "12", 1, 1700000000);
		settle(() -> logged(UCGameSdk.TAG, "submitExtendData"));
		assertTrue(logged(UCGameSdk.TAG, "\"roleId\":\"r1\""));
		// paid is reset in finally, so later tests see the stub's unpaid default.
		UCGameSdk.paid = true;
		try {
			recharge(600, "");
		} finally {
			UCGameSdk.paid = false;
		}
		// Fields are product id, name, price 600, channel 141 and extension. UC is given amount
		// 6.0, which is 600 fen divided by 100.
		assertEquals("p1,Gold,600,141,ext1", luaValue(20));
		assertTrue(logged(UCGameSdk.TAG, "role=r1/Zhao,amount=6.0,notifyUrl=http://127.0.0.1:18620/ck/pay/notify/"));
	}

	@Test
	public void unpaidRechargeFails() throws Exception {
		loggedIn();
		recharge(600, "");
		assertEquals("fail", luaValue(21));
		// An order was made and UC was asked to pay, but the unpaid stub turns it into "fail".
		assertTrue(logged(UCGameSdk.TAG, "pay order="));
	}

	@Test
	public void rechargeWithoutLoginOrRoleIsNoLogin() throws Exception {
		launchAndInit();
		recharge(600, "");
		// With no login and no role, the recharge answers "NoLogin" and never reaches UC's pay.
		assertEquals("NoLogin", luaValue(21));
		assertFalse(logged(UCGameSdk.TAG, "pay "));
	}

	@Test
	public void refusedOrderFailsRecharge() throws Exception {
		loggedIn();
		// A price of 0 is refused by the server, so GetOrderHttpAsyncTask gets null, onPayFail
		// answers "fail", and UC's pay is never called.
		recharge(0, "");
		assertEquals("fail", luaValue(21));
		assertFalse(logged(UCGameSdk.TAG, "pay "));
	}

	@Test
	public void userDataReachesTheServerAndAnEmptyIdIsRefused() throws Exception {
		launchAndInit();
		AppActivity.sendUserDataToCKServer(30, 31, "10001", "Zhao");
		settle(() -> luaValue(30) != null);
		assertEquals("success", luaValue(30));
		// An empty user id is refused, so handle 33 gets "fail", while success handle 32 is still
		// released.
		AppActivity.sendUserDataToCKServer(32, 33, "", "Zhao");
		settle(() -> luaValue(33) != null);
		assertEquals("fail", luaValue(33));
		assertTrue(logged(Cocos2dxLuaJavaBridge.TAG, "release 32"));
	}
}
