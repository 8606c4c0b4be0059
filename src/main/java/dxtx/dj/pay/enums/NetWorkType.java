/*
 * Describes the device's connection kind by a code from 0 to 5, with three views of each constant:
 * the numeric code, a Chinese user message from parse(), and a short lowercase tag from str().
 * valueOf(int) turns a code into a constant. Both text methods switch on value(), so they stay
 * consistent only while the constructor codes match their case labels.
 */
package dxtx.dj.pay.enums;

/**
 * 网络类型
 */
public enum NetWorkType {
    /**
     * 网络不可用
     */
    NET_INVALID(0),
    /**
     * WAP网
     */
    NET_WAP(1),
    /**
     * 2G网
     */
    NET_2G(2),
    /**
     * 3G网
     */
    NET_3G(3),
    /**
     * 4G网
     */
    NET_4G(4),
    /**
     * WIFI网
     */
    NET_WIFI(5);

    private int type = 0;

    private NetWorkType(int type) {
        this.type = type;
    }

    /**
     * Any code outside 0 to 5 is treated as NET_INVALID, so an unrecognized reading is reported as
     * having no network.
     */
    public static NetWorkType valueOf(int type) {
        NetWorkType netWorkType;
        switch (type) {
            case 0:
                netWorkType = NET_INVALID;
                break;
            case 1:
                netWorkType = NET_WAP;
                break;
            case 2:
                netWorkType = NET_2G;
                break;
            case 3:
                netWorkType = NET_3G;
                break;
            case 4:
                netWorkType = NET_4G;
                break;
            case 5:
                netWorkType = NET_WIFI;
                break;
            default:
                netWorkType = NET_INVALID;
        }
        return netWorkType;
    }

    public int value() {
        return type;
    }

    /**
     * The cellular and WAP types carry a possible-charge warning and WIFI does not. The default
     * branch repeats the no-network text of code 0.
     */
    public String parse() {
        String txt;
        switch (value()) {
            case 0:
                txt = "当前网络不可用,请确认已经联网";
                break;
            case 1:
                txt = "你当前连接的网络是WAP网络，继续可能会产生费用";
                break;
            case 2:
                txt = "你当前连接的网络是2G网络，继续可能会产生费用";
                break;
            case 3:
                txt = "你当前连接的网络是3G网络，继续可能会产生费用";
                break;
            case 4:
                txt = "你当前连接的网络是4G网络，继续可能会产生费用";
                break;
            case 5:
                txt = "你当前连接的网络是WIFI网络";
                break;
            default:
                txt = "当前网络不可用,请确认已经联网";
        }
        return txt;
    }

    /**
     * Returns a short lowercase ASCII tag for each code, and unknown codes give the same tag as
     * NET_INVALID.
     */
    public String str() {
        String txt;
        switch (value()) {
            case 0:
                txt = "invalid";
                break;
            case 1:
                txt = "wap";
                break;
            case 2:
                txt = "wg";
                break;
            case 3:
                txt = "3g";
                break;
            case 4:
                txt = "4g";
                break;
            case 5:
                txt = "wifi";
                break;
            default:
                txt = "invalid";
        }
        return txt;
    }
}
