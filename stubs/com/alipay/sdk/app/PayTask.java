package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Alipay app SDK's PayTask (not served; the real one hands the order to the Alipay app).
 * It answers unpaid ("6001", the user left the payment). Only after a test's {@link #answerPaid(boolean)} it
 * answers "9000" and keeps the order as a paid trade, which the pay server's status query asks about.
 */
public class PayTask {

    private static volatile boolean paid;
    private static final Set<String> trades = Collections.synchronizedSet(new HashSet<String>());

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once; the SDK's pay blocks while the Alipay app runs.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        trades.add(orderInfo);
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }

    /** For tests only: whether the payments that follow are made. */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    /** Alipay's trade query, as the pay server asks it: was this order paid? */
    public static boolean isPaid(String orderInfo) {
        return trades.contains(orderInfo);
    }
}
