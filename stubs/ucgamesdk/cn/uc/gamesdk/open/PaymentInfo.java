/* Stand-in for the UC game SDK: what the game asks UC to charge. */
package cn.uc.gamesdk.open;

/**
 * Payment request: UCGameSdk.pay logs it, and only when paid reads the transaction number and
 * amount for OrderInfo.
 */
public class PaymentInfo {
	private String transactionNumCP;
	private int serverId;
	private String roleId;
	private String roleName;
	private String notifyUrl;
	private float amount;

	public String getTransactionNumCP() {
		return transactionNumCP;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "order=" + transactionNumCP + ",serverId=" + serverId + ",role=" + roleId + "/" + roleName
				+ ",amount=" + amount + ",notifyUrl=" + notifyUrl;
	}
}
