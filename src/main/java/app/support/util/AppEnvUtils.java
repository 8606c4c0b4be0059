/*
 * Answers questions about the runtime environment: whether a package is installed, whether a
 * network is up, which kind of connection is active, and whether the once-a-day device check is
 * due. isCheckDue and markCheck share one long value kept through AppPrefs. markCheck stores the
 * current time in it, and isCheckDue measures the current clock against it using a 24-hour
 * interval.
 */
package app.support.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.resources.util.NetworkUtil;

import app.paysdk.AppPrefs;
import dxtx.dj.pay.enums.NetWorkType;

/**
 * 运行环境：网络、已装应用、初始化的时间间隔
 */
public class AppEnvUtils {

    // 初始化（设备登记）最多一天一次
    private static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException for the name. Flags
     * 0 asks for no extra package details.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkEnvironment(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static NetWorkType getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network and one that exists but is not connected both count as
        // NET_INVALID.
        if (info == null || !info.isConnected())
            return NetWorkType.NET_INVALID;
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return NetWorkType.NET_WIFI;
        // A mobile connection whose extra info contains "wap", in any letter case, is reported as
        // NET_WAP before its radio subtype is examined.
        if (info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().contains("wap"))
            return NetWorkType.NET_WAP;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetWorkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetWorkType.NET_4G;
            // Every subtype not listed above, including unknown ones, falls through to NET_3G.
            // Only LTE is reported as 4G.
            default:
                return NetWorkType.NET_3G;
        }
    }

    // 从未初始化（默认 1L）或距上次已过间隔
    public static boolean isCheckDue(Context context) {
        // Example: a stored value of 1 leaves a difference close to the current epoch millis, far
        // above 86,400,000, so the check is due.
        return System.currentTimeMillis() - AppPrefs.getInitialStepLong(context) >= CHECK_INTERVAL;
    }

    public static void markCheck(Context context) {
        AppPrefs.setInitialStepLong(context, System.currentTimeMillis());
    }
}
