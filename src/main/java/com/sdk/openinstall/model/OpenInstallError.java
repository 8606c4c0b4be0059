/*
 * An error code and message handed to the callbacks instead of data.
 */
package com.sdk.openinstall.model;

/**
 * 错误码与错误信息，0 为成功，故错误码均不为 0
 */
public class OpenInstallError {

    /**
     * All codes are negative; the tests show INVALID_INTENT for a missing, foreign or repeated
     * link, ERROR_PARSE for an undecodable one, INVALID_INSTALL on a second install query, and
     * NETWORK_UNAVAILABLE with no network.
     */
    public static final int INVALID_INTENT = -1;
    public static final int INVALID_INSTALL = -2;
    public static final int NETWORK_UNAVAILABLE = -3;
    public static final int ERROR_PARSE = -4;
    public static final int ERROR_HTTP = -5;
    public static final int ERROR_EXCEPTION = -6;
    public static final int ERROR_EMPTY_DATA = -7;

    /**
     * Only the code has a getter; the message is reached through toString.
     */
    private int errorCode;
    private String errorMsg;

    public OpenInstallError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "OpenInstallError{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
