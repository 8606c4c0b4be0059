package com.alipay.security.mobile.module.rpc;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * Stand-in for the Alipay device-risk RPC client (a remote Alipay service that can't be had here).
 * It reaches no server: queries answer null and the device status check answers false.
 */
public class DeviceRiskClient {

    public AppListResult queryAppList(String apdid, String pubApdid, String priApdid, String os) {
        return null;
    }

    public DeviceDataReportResult reportDeviceData(DeviceDataReportRequest request) {
        return null;
    }

    public boolean checkDeviceStatus(String pubApdid) {
        return false;
    }
}
