/*
 * The UC channel's settings for its init; UCOnlineSDK copies the game id from SDKParams.
 */
package com.ck.sdk;

public class UCSdkConfig {
	public static int cpId = 0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static boolean debugMode = false;
}
