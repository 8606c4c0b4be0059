package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the WeChat open SDK's PayReq (not served): the fields the app fills.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
