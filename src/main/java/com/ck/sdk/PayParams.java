/*
 * What the game asks to buy; the price is in fen (1/100 yuan).
 */
package com.ck.sdk;

public class PayParams {
	private int price;
	private String productId;
	private String productName;
	private String productDesc;
	private String extension;
	private String payNotifyUrl;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	/** The game sets none; the CK server gives each order its callback url. */
	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}
}
