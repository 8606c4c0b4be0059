/*
 * Holds the two server endpoints as interface constants, computed once when the interface is
 * initialized. A pay.infoUrl or pay.payUrl system property wins. Otherwise the host follows
 * sdkMode, and only DEV selects a different host.
 */
package dxtx.dj.pay.iter;

import dxtx.dj.pay.enums.SdkMode;

public interface ServerConfig {

    SdkMode sdkMode = SdkMode.RELEASE;
    /**
     * 信息接口
     */
    String infoUrl = System.getProperty("pay.infoUrl", String.format("https://%s/Info.ashx",  SdkMode.DEV == sdkMode ? "192.168.1.218:12815" : "info.payhost.example"));
    /**
     * 支付接口
     */
    String payUrl = System.getProperty("pay.payUrl", String.format("https://%s/Pay.ashx",  SdkMode.DEV == sdkMode ? "192.168.1.218:12815" : "pay.payhost.example"));

}
