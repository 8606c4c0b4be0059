/*
 * Callback for one payment attempt, reporting either success or failure with a code and a message.
 */
package dxtx.dj.pay.iter;

public interface PayBack extends BaseCallback {

	void success();

	void failure(int errorCode, String message);

}
