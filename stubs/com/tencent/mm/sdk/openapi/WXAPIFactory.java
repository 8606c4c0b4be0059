package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the WeChat open SDK's WXAPIFactory (not served; the real API hands requests to the WeChat
 * app). The API it makes reaches no WeChat: a pay request is kept as {@link #lastReq} and is not paid. Only
 * after a test's {@link #answerPaid(boolean)} its prepay id counts as paid, which the pay server's status
 * query asks about.
 */
public class WXAPIFactory {

    public static volatile PayReq lastReq;
    private static volatile boolean paid;
    private static final Set<String> paidPrepayIds = Collections.synchronizedSet(new HashSet<String>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastReq = req;
                if (paid) {
                    paidPrepayIds.add(req.prepayId);
                }
                // Always true; the SDK's sendReq gives false when WeChat cannot take the request.
                return true;
            }
        };
    }

    /** For tests only: whether the payments that follow are made. */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    /** WeChat Pay's order query, as the pay server asks it: was this prepay id paid? */
    public static boolean isPaid(String prepayId) {
        return paidPrepayIds.contains(prepayId);
    }
}
