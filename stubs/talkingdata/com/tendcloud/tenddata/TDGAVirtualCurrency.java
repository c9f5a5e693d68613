/* Stand-in for TalkingData's game analytics SDK: charges and rewards, logged with their values. */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
	/**
	 * Only logs the charge here, where TalkingData's SDK reports it to its analytics service.
	 */
	public static void onChargeRequest(String orderId, String iapId, int currencyAmount, String currencyType,
			int virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.record("chargeRequest " + orderId + " iap=" + iapId + " amount=" + currencyAmount + " "
				+ currencyType + " virtual=" + virtualCurrencyAmount + " payment=" + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.record("chargeSuccess " + orderId);
	}

	public static void onReward(int virtualCurrencyAmount, String reason) {
		TalkingDataGA.record("reward " + virtualCurrencyAmount + " " + reason);
	}
}
