/*
 * Supplies device attributes for request payloads. Identifiers are read from the telephony service
 * once and then cached through AppPrefs, while brand, OS version and model come straight from
 * Build fields. Missing values fall back to the string "404" rather than null or empty.
 */
package app.paysdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 获取设备相关信息：IMEI、IMSI、品牌、系统版本、型号、ScreenSize
 */
public class DeviceInfo {

	//app-信息本地缓存获取手机IMEI
	public static String getImei(Context context) {
		try {
			String imei = AppPrefs.getImei(context);
			// TelephonyManager is queried only on a cache miss; the "404" fallback is cached too,
			// so once stored it is returned on every later call without querying again.
			if (TextUtils.isEmpty(imei)){//null和空
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
				if (TextUtils.isEmpty(imei))//null和空
					imei = String.valueOf(404);
				AppPrefs.setImei(context, imei);
			}
			return imei.trim();
		} catch (Exception e) {
			// Any exception returns "404" without writing the cache, so the next call tries the
			// telephony service again.
			return String.valueOf(404);
		}
	}

	//app-信息本地缓存获取IMSI
	public static String getImsi(Context context) {
		try {
			String imsi = AppPrefs.getImsi(context);
			if (TextUtils.isEmpty(imsi)){
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
				if (TextUtils.isEmpty(imsi))
					imsi = "404";
				AppPrefs.setImsi(context, imsi);
			}
			return imsi.trim();
		} catch (Exception e) {
			return String.valueOf(404);
		}
	}

	//获取机屏幕大小
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取屏幕尺寸信息
		// For example, a 1080 by 1920 display gives "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;//宽*高
	}

	//获取手机品牌
	public static String getBrand() {
		return TextUtils.isEmpty(android.os.Build.BRAND) ? "404" : android.os.Build.BRAND.trim();
	}

	//获取手机系统版本
	public static String getSystemVersion() {
		return TextUtils.isEmpty(android.os.Build.VERSION.RELEASE) ? "404" : android.os.Build.VERSION.RELEASE.trim();
	}

	//获取手机型号
	public static String getModel() {
		return TextUtils.isEmpty(android.os.Build.MODEL) ? "404" : android.os.Build.MODEL.trim();
	}

	// SDK 需要区分首次支付用户，  1表示新用户，0表示非新用户
	public static int getNewUserFlag(Context context) {
		String newUserId = AppPrefs.getNewUserId(context);//判断是新用户
		// Returns 1 until AppPrefs.markNewUser has stored an id and 0 afterwards; clearNewUser
		// brings it back to 1.
		return TextUtils.isEmpty(newUserId) ? 1 : 0;
	}

}
