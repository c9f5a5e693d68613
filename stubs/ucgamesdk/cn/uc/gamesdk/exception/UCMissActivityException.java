/* Stand-in for the UC game SDK: thrown when a call that shows UI gets no activity. */
package cn.uc.gamesdk.exception;

public class UCMissActivityException extends Exception {
}
