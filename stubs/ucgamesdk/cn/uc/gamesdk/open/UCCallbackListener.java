/* Stand-in for the UC game SDK: the listener each SDK call answers with a code and data. */
package cn.uc.gamesdk.open;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
