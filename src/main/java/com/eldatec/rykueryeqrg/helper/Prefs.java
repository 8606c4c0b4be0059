/*
 * Thin wrapper over one private SharedPreferences file for strings and booleans. Writes use apply,
 * so they reach memory at once and disk later; a read in the same process after put already sees
 * the new value.
 */
package com.eldatec.rykueryeqrg.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地配置，所有键存于同一个 SharedPreferences
 */
public class Prefs {

    private static SharedPreferences prefs(Context context) {
        // Looked up on every call; the platform keeps one instance per file name, so repeated
        // calls share the same data.
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * All keys are removed in one editor and saved by a single apply; passing no keys still
     * applies an empty edit.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
