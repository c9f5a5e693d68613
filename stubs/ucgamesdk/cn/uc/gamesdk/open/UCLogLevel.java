/* Stand-in for the UC game SDK: log levels. */
package cn.uc.gamesdk.open;

public enum UCLogLevel {
	DEBUG
}
