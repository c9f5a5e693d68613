/*
 * The game's role data, as the game reports it to the channel.
 */
package com.ck.sdk.bean;

/**
 * A mutable holder with no checks: every String field stays null and every int stays 0 until its
 * setter runs. The game fills it in and hands it to CKUser.submitExtraData.
 */
public class UserExtraData {
	private String roleID;
	private String roleName;
	/**
	 * The level is kept as text, not as a number.
	 */
	private String roleLevel;
	private String gameName;
	private String zoneId;
	private String zoneName;
	private String serverID;
	private String serverName;
	private int callType;
	/**
	 * This is an int, so the game's value must fit in 32 bits. The test's 1700000000 does, since
	 * the limit is 2147483647.
	 */
	private int roleCTime;

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public int getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(int roleCTime) {
		this.roleCTime = roleCTime;
	}
}
