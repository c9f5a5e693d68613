/* Stand-in for the UC game SDK: screen orientations. */
package cn.uc.gamesdk.open;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
