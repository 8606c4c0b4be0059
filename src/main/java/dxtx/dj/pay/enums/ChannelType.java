/*
 * Maps the integer channel codes in payment data to named pay channels and back: valueOf(int)
 * turns a code into a constant, and value() returns the code the constructor stored.
 */
package dxtx.dj.pay.enums;

/**
 * 支付通道
 */
public enum ChannelType {
    /**
     * 支付错误
     */
    CHANNEL_ERROR(0)
    /**
     * WFT WAP
     */, CHANNEL_WFT_WAP(1)
    /**
     * H5
     */ , CHANNEL_H5(2)
    /**
     * WFT APPID
     */ , CHANNEL_WFT_APPID(3)
    /**
     * 官方APPID
     */ , CHANNEL_OFFICIAL_APPID(4)
    /**
     * HY WAP
     */, CHANNEL_HY_WAP(6);

    private int type = 0;

    private ChannelType(int type) {
        this.type = type;
    }

    /**
     * Overloads the String-based valueOf that every enum has. Codes 0 to 4 and 6 map to their
     * constants, while 5, negatives and any other number fall to CHANNEL_ERROR.
     */
    public static ChannelType valueOf(int channel) {
        ChannelType type;
        switch (channel) {
            case 0:
                type = CHANNEL_ERROR;
                break;
            case 1:
                type = CHANNEL_WFT_WAP;
                break;
            case 2:
                type = CHANNEL_H5;
                break;
            case 3:
                type = CHANNEL_WFT_APPID;
                break;
            case 4:
                type = CHANNEL_OFFICIAL_APPID;
                break;
            case 6:
                type = CHANNEL_HY_WAP;
                break;
            default:
                type = CHANNEL_ERROR;
        }
        return type;
    }

    public int value() {
        return type;
    }
}
