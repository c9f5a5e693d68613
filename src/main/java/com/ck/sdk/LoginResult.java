/*
 * A login that the CK server verified: its answer's user id, token, game id, channel and user
 * name ("" where it gives none).
 */
package com.ck.sdk;

import org.json.JSONObject;

public class LoginResult {
	private final String uid;
	private final String token;
	private final String gameId;
	private final String channel;
	private final String userName;

	public LoginResult(JSONObject answer) {
		uid = answer.optString("uid");
		token = answer.optString("token");
		gameId = answer.optString("gameId");
		channel = answer.optString("channel");
		userName = answer.optString("userName");
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannel() {
		return channel;
	}

	public String getUserName() {
		return userName;
	}
}
