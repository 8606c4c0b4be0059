/*
 * Maps integer payment-method codes to constants: valueOf(int) decodes a code and value() returns
 * it.
 */
package dxtx.dj.pay.enums;

/**
 * 支付类型
 */
public enum PayType {
    /**
     * 支付错误
     */
    PAY_ERROR(0)
    /**
     * 支付宝
     */
    , PAY_ZFB(1)
    /**
     * 微信
     */
    , PAY_WX(2)
    /**
     *  微信APP
     */
    , PAY_WX_APP(5);

    private int type = 0;

    private PayType(int type) {
        this.type = type;
    }

    /**
     * Only codes 0, 1, 2 and 5 are recognized. 3, 4 and any other value fall back to PAY_ERROR, so
     * callers get a constant they can test for instead of null.
     */
    public static PayType valueOf(int payType) {
        PayType type;
        switch (payType) {
            case 0:
                type = PAY_ERROR;
                break;
            case 1:
                type = PAY_ZFB;
                break;
            case 2:
                type = PAY_WX;
                break;
            case 5:
                type = PAY_WX_APP;
                break;
            default:
                type = PAY_ERROR;
        }
        return type;
    }

    public int value() {
        return type;
    }

}
