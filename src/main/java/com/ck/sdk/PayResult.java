/*
 * A paid purchase: the product, price and extension that were asked for, and the pay SDK type
 * (the channel whose SDK took the payment).
 */
package com.ck.sdk;

public class PayResult {
	private final String productID;
	private final String productName;
	private final int price;
	private final String extension;
	private final int paySdkType;

	public PayResult(PayParams params, int paySdkType) {
		productID = params.getProductId();
		productName = params.getProductName();
		price = params.getPrice();
		extension = params.getExtension();
		this.paySdkType = paySdkType;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public int getPrice() {
		return price;
	}

	public String getExtension() {
		return extension;
	}

	public int getPaySdkType() {
		return paySdkType;
	}
}
