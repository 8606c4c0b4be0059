package com.alipay.tscenter.biz.rpc.vkeydfp.request;

import java.util.Map;

/**
 * Stand-in for the Alipay device-risk RPC request type: the fields the caller fills.
 */
public class DeviceDataReportRequest {
    public String os;
    public String apdid;
    public String pubApdid;
    public String priApdid;
    public String token;
    public String umidToken;
    public String version;
    public String lastTime;
    public Map<String, String> dataMap;
}
