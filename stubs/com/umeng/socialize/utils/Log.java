package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK's log helper: writes to the Android log.
 */
public class Log {

    public static void um(String msg) {
        android.util.Log.i("umengsocial", msg);
    }
}
