/* Stand-in for TalkingData's game analytics SDK: the player's account; each setter logs its value. */
package com.tendcloud.tenddata;

public class TDGAAccount {
	/**
	 * Only REGISTERED exists in this stub, unlike TalkingData, whose AccountType also has other
	 * kinds such as ANONYMOUS.
	 */
	public enum AccountType {
		REGISTERED
	}

	public enum Gender {
		UNKNOW, MALE, FEMALE
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("account " + accountId);
		return new TDGAAccount(accountId);
	}

	private void set(String what, Object value) {
		TalkingDataGA.record("account " + accountId + " " + what + "=" + value);
	}

	public void setAccountType(AccountType type) {
		set("type", type);
	}

	public void setAccountName(String name) {
		set("name", name);
	}

	public void setGameServer(String server) {
		set("server", server);
	}

	public void setLevel(int level) {
		set("level", level);
	}

	public void setGender(Gender gender) {
		set("gender", gender);
	}
}
