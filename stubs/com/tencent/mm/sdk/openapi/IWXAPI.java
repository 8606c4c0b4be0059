package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat open SDK's IWXAPI (not served); {@link WXAPIFactory} makes the one instance kind.
 * The real sendReq takes a BaseReq; the app only sends PayReq.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
