/* Stand-in for TalkingData's game analytics SDK: items bought and used, logged with their values. */
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, int priceInVirtualCurrency) {
		TalkingDataGA.record("itemPurchase " + item + " x" + itemNumber + " price=" + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.record("itemUse " + item + " x" + itemNumber);
	}
}
