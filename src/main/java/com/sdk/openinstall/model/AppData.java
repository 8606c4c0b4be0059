/*
 * Channel code and attached data string delivered by the install and wake-up callbacks.
 */
package com.sdk.openinstall.model;

/**
 * 渠道编号与携带的数据
 */
public class AppData {

    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The text shows both fields quoted, and prints null when one is unset.
     */
    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
