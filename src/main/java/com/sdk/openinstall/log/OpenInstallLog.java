/*
 * Logging wrapper that writes to logcat only while the debug flag is on.
 */
package com.sdk.openinstall.log;

import android.util.Log;

/**
 * 日志，debug 打开时才打印
 */
public final class OpenInstallLog {

    private static final String TAG = "OpenInstall";

    /**
     * Public and static, so one switch controls all logging and can be flipped at any time.
     */
    public static boolean debug = false;

    public static void log(String msg) {
        // log and info behave the same: both write at info level under the default tag.
        info(TAG, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
