/*
 * The host's part for the tests and the run: Robolectric launches AppActivity, the CK server
 * stand-in is started at the config's address, and the main looper runs until what the Lua
 * scripts wait for has come. What Lua receives is read from the Lua bridge stand-in's log.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ck.sdk.CKSDK;
import com.ck.server.CKServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

class GameHost {
	static CKServer server;

	static ActivityController<AppActivity> launch() {
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** Launches AppActivity, inits the SDK as Lua does (handles 1 and 2) and starts the CK server. */
	static ActivityController<AppActivity> launchAndInit() throws IOException {
		ActivityController<AppActivity> controller = launch();
		AppActivity.initSDK(1, 2);
		settle(() -> luaValue(1) != null);
		if (server == null) {
			server = CKServer.start(CKSDK.getInstance().getSDKParams().getString("CKServerUrl"));
		}
		return controller;
	}

	/** Runs the main looper until done, for five seconds at most. */
	static void settle(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	/** The value that Lua's function handle received, or null. */
	static String luaValue(int handle) {
		String call = "call " + handle + " ";
		return ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).stream().filter(item -> item.msg.startsWith(call))
				.map(item -> item.msg.substring(call.length())).findFirst().orElse(null);
	}
}
