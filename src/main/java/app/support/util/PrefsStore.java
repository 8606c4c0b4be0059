/*
 * Reads and writes typed values in one private SharedPreferences file. Every method looks the file
 * up again from the Context it is given, so this class keeps no state of its own.
 */
package app.support.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付 SDK 的本地配置，所有键存于同一个 SharedPreferences
 */
public class PrefsStore {

    private static SharedPreferences prefs(Context context) {
        // The file name is fixed, so every key from every caller lands in the same file. Keys must
        // not clash between callers or between value types.
        return context.getSharedPreferences("pay_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes asynchronously. A following get sees the new value at once, but a failed
        // disk write is not reported back.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Reading a key that was stored with another type, such as a long read as an int, makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
