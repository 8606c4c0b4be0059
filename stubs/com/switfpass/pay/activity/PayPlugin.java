package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass (WFT) pay SDK's PayPlugin (not served; the real one opens SwiftPass's pay
 * screens). It opens nothing, so no payment is made.
 */
public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
    }

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
    }
}
