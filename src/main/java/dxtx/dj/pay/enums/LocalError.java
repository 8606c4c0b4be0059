/*
 * Names local error conditions by integer code and gives each one a Chinese message to show.
 * valueOf(int) maps a code to a constant, and parse() maps the constant's code back to text.
 */
package dxtx.dj.pay.enums;

/**
 * APP本身的错误
 */
public enum LocalError {
    /**
     * 未知异常
     */
    UNKNOW(0)
    /**
     * 结果为Null
     */, NULL(1)
    /**
     * 正在执行
     */, EXECUTING(2)
    /**
     * 网络不通
     */, NETERROR(3);

    private int value = 0;

    private LocalError(int value) {
        this.value = value;
    }

    /**
     * Codes 1 to 3 map to their own constants, and 0 or any unknown number maps to UNKNOW.
     */
    public static LocalError valueOf(int err) {
        LocalError error;
        switch (err) {
            case 0:
                error = UNKNOW;
                break;
            case 1:
                error = NULL;
                break;
            case 2:
                error = EXECUTING;
                break;
            case 3:
                error = NETERROR;
                break;
            default:
                error = UNKNOW;
        }
        return error;
    }

    public int value() {
        return value;
    }

    /**
     * Switches on value() rather than on the constant, so UNKNOW (code 0) reaches the default
     * branch and gets the unknown-error text.
     */
    public String parse() {
        String txt;
        switch (value()) {
            case 1:
                txt = "结果为Null";
                break;
            case 2:
                txt = "正在进行,稍后再试";
                break;
            case 3:
                txt = "网络不通";
                break;
            default:
                txt = "未知异常";
        }
        return txt;
    }
}
