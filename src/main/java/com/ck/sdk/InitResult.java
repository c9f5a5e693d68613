/*
 * The result of the SDK's init; the UC channel gives no extension.
 */
package com.ck.sdk;

public class InitResult {
	private String extension;

	public String getExtension() {
		return extension;
	}
}
