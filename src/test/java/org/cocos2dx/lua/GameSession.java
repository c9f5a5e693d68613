/*
 * The run (the README's start command, not a test): Robolectric launches AppActivity, the CK
 * server stand-in is started, and a short game session is played as the Lua scripts would play
 * it: init, login, role data, recharge, user data, exit. Every log line is printed; the
 * Cocos2dxLuaJavaBridge lines are what Lua receives.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHost.launchAndInit;
import static org.cocos2dx.lua.GameHost.luaValue;
import static org.cocos2dx.lua.GameHost.settle;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameSession {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		launchAndInit();
		AppActivity.showLog("device " + AppActivity.getPhoneMsgForLua() + "; package " + AppActivity.getPackageMsg());
		AppActivity.sdkLoginWithLogoutCallback(5, 6, 7);
		settle(() -> luaValue(5) != null || luaValue(6) != null);
		AppActivity.sendGameStatics("1", "Server 1", "r1", "Zhao", "1", 1, (int) (System.currentTimeMillis() / 1000));
		AppActivity.sdkRecharge(20, 21, 600, "p1", "60 gold", "60 gold", "ext", "");
		settle(() -> luaValue(20) != null || luaValue(21) != null);
		AppActivity.sendUserDataToCKServer(30, 31, String.valueOf(luaValue(5)).split(",")[0], "Zhao");
		settle(() -> luaValue(30) != null || luaValue(31) != null);
		AppActivity.exitGame(40, 41, 42);
		settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(() -> luaValue(41) != null);
		GameHost.server.stop();
	}
}
