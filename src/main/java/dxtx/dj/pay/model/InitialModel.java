/*
 * Carries device and app details as a serializable value object with public fields and one setter
 * for each field. There are no getters, so readers use the fields directly. toString prints every
 * field in declaration order as a single line.
 */
package dxtx.dj.pay.model;

import java.io.Serializable;

/**
 * 初始化信息
 */
public final class InitialModel implements Serializable {

    /**
     * 应用KEY
     */
    public String t_key;

    public void setT_key(String t_key) {
        this.t_key = t_key;
    }

    /**
     * 所得通道的APPKEY
     */
    public String t_appkey;

    public void setT_appkey(String t_appkey) {
        this.t_appkey = t_appkey;
    }

    /**
     * 设备硬件标识
     */
    public String t_mark;

    public void setT_mark(String t_mark) {
        this.t_mark = t_mark;
    }

    /**
     * 运营商信息
     */
    public String t_imsi;

    public void setT_imsi(String t_imsi) {
        this.t_imsi = t_imsi;
    }

    /**
     * 品牌信息
     */
    public String t_brand;

    public void setT_brand(String t_brand) {
        this.t_brand = t_brand;
    }

    /**
     * 系统信息
     */
    public String t_system;

    public void setT_system(String t_system) {
        this.t_system = t_system;
    }

    /**
     * This is the only field here without a descriptive comment. Like the others, it is a string
     * that is stored with no validation.
     */
    public String t_hardware;

    public void setT_hardware(String t_hardware) {
        this.t_hardware = t_hardware;
    }

    /**
     * sdk版本
     */
    public String t_sdkver;

    public void setT_sdkver(String t_sdkver) {
        this.t_sdkver = t_sdkver;
    }

    /**
     * 屏幕大小信息
     */
    public String t_screen;

    public void setT_screen(String t_screen) {
        this.t_screen = t_screen;
    }

    /**
     * 是否新出厂手机
     */
    public int t_isnew;

    /**
     * Stored as an int flag rather than a boolean. The setter accepts any value, and an object
     * that is never given one keeps the default 0.
     */
    public void setT_isnew(int t_isnew) {
        this.t_isnew = t_isnew;
    }

    /**
     * 运营商
     */
    public String t_network;

    public void setT_network(String t_network) {
        this.t_network = t_network;
    }

    /**
     * Joins each field to its name, and null fields print as the text null. For example, a fresh
     * object shows t_key=null and t_isnew=0.
     */
    @Override
    public String toString() {
        return "InitialModel [t_key=" + t_key + ", t_appkey=" + t_appkey
                + ", t_mark=" + t_mark + ", t_imsi=" + t_imsi + ", t_brand="
                + t_brand + ", t_system=" + t_system + ", t_hardware="
                + t_hardware + ", t_sdkver=" + t_sdkver + ", t_screen="
                + t_screen + ", t_isnew=" + t_isnew + ", t_network="
                + t_network + "]";
    }

}
