/*
 * Asks the connectivity service for the active network and reports whether it is available; having
 * no active network counts as unavailable.
 */
package com.app.resources.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 *
 */

public final class NetworkUtil {

    /**
     * 判断网络是否可用，出错时返回 true
     *
     * @return true 表示是
     */
    public static boolean isNetworkAvailable(Context context) {
        // Starting at true is what makes a failed lookup, e.g. a null context or service, report
        // the network as usable.
        boolean result = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                result = info.isAvailable();
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
