package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): the connection's user, error codes and callback types.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Sets the user of the connection; the IM kit does it when a token was accepted. */
    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public enum ErrorCode {
        /**
         * Only one code here, where the RongCloud SDK's ErrorCode has many.
         */
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
