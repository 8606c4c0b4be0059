/*
 * Thin typed wrappers over PrefsStore persist the app key, cached device and subscriber
 * identifiers, two initialization step values and a new-user marker, each under its own fixed
 * preference key. Getters return defaults when nothing was saved: empty strings, 0 for the int
 * step and 1 for the long step.
 */
package app.paysdk;

import android.content.Context;

import app.support.util.PrefsStore;

import java.util.UUID;

public class AppPrefs {
	//appkey
	public static void setAppKey(Context context, String value) {
		PrefsStore.putString(context, "pre_app_key", value);
	}
	public static String getAppKey(Context context) {
		// Returns an empty string when unset; PayApi still concatenates it into the MD5 digest, so
		// an unset key adds nothing to the hashed text.
		return PrefsStore.getString(context, "pre_app_key","");
	}
//imei
	public static void setImei(Context context, String value) {
		PrefsStore.putString(context, "pre_imei", value);
	}
	public static String getImei(Context context) {
		return PrefsStore.getString(context, "pre_imei","");
	}
//imsi
	public static void setImsi(Context context, String value) {
		PrefsStore.putString(context, "pre_imsi", value);
	}
	public static String getImsi(Context context) {
		return PrefsStore.getString(context, "pre_imsi","");
	}

	public static void setInitialStep(Context context, int value) {
		PrefsStore.putInt(context, "pre_initial_step", value);
	}
	public static int getInitialStep(Context context) {
		return PrefsStore.getInt(context, "pre_initial_step", 0);
	}

	public static void setInitialStepLong(Context context, long value) {
		PrefsStore.putLong(context, "pre_initial_step_long", value);
	}
	public static long getInitialStepLong(Context context) {
		// Defaults to 1, unlike the int step, which defaults to 0.
		return PrefsStore.getLong(context, "pre_initial_step_long", 1L);
	}


	//初始化成功后记下标记，此后不再是新用户
	public static void markNewUser(Context context) {
		// Stores a fresh random UUID each call, replacing any earlier one; only whether the value
		// is non-empty matters to DeviceInfo.getNewUserFlag.
		PrefsStore.putString(context, "pre_is_new_user", UUID.randomUUID().toString());
	}

	public static String getNewUserId(Context context) {
		return PrefsStore.getString(context, "pre_is_new_user", "");
	}
	//清除新用户标记
	public static void clearNewUser(Context context) {
		// After removal getNewUserId returns "" again, so the user counts as new.
		PrefsStore.remove(context, "pre_is_new_user");
	}

}
