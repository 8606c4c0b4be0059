package com.alipay.security.mobile.module.rpc;

import android.content.Context;

/**
 * Stand-in for the Alipay device-risk RPC client factory: hands out the stand-in client.
 */
public class DeviceRiskClientProvider {

    public static DeviceRiskClient getInstance(Context context) {
        return new DeviceRiskClient();
    }
}
