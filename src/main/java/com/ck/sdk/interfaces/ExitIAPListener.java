/*
 * The end of an exit request: the exit dialog shown, the player stays (onCancle), or leaves
 * (onFinish).
 */
package com.ck.sdk.interfaces;

public interface ExitIAPListener {
	void showExit();

	void onCancle();

	void onFinish();
}
