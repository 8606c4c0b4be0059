package com.alipay.tscenter.biz.rpc.vkeydfp.result;

/**
 * Stand-in for the Alipay device-risk RPC app-list result type.
 */
public class AppListResult {
    public boolean success;
    public String resultCode;
    public String appListData;
    public String appListVer;
}
