/* Stand-in for the UC game SDK: thrown when a callback listener is null. */
package cn.uc.gamesdk.exception;

public class UCCallbackListenerNullException extends Exception {
}
