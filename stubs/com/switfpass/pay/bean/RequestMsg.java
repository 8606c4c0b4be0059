package com.switfpass.pay.bean;

/**
 * Stand-in for the SwiftPass (WFT) pay SDK's RequestMsg (not served; the real SDK spells it "switfpass").
 */
public class RequestMsg {

    private String tokenId;
    private String tradeType;
    private String appId;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
