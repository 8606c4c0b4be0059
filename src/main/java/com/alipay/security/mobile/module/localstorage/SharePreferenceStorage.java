/*
 * Reads and writes string values in a private SharedPreferences file whose name the caller
 * chooses.
 */
package com.alipay.security.mobile.module.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 以包名为文件名的 SharedPreferences 读写
 */
public final class SharePreferenceStorage {

	public static String getDataFromSharePreference(Context context, String fileName, String key, String defValue) {
		// Returns defValue when the key is absent from that file.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void writeDataToSharePreference(Context context, String fileName, Map<String, String> map) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// commit() writes synchronously on the calling thread, and all entries of the map are
		// stored together in one edit.
		editor.commit();
	}
}
