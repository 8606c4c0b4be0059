/*
 * Names the SDK's run mode by a code from 1 to 3, and ServerConfig compares its fixed mode against
 * DEV to pick the server host.
 */
package dxtx.dj.pay.enums;

/**
 * SDK模式
 */
public enum SdkMode {
    /**
     * 开发模式
     */
    DEV(1),
    /**
     * 测试模式
     */
    BETA(2),
    /**
     * 正式模式
     */
    RELEASE(3);

    int value = 1;

    private SdkMode(int i) {
        this.value = i;
    }

    /**
     * Unknown codes, including 0, fall back to DEV rather than RELEASE.
     */
    public static SdkMode valueOf(int i) {
        SdkMode mode;
        switch (i) {
            case 1:
                mode = DEV;
                break;
            case 2:
                mode = BETA;
                break;
            case 3:
                mode = RELEASE;
                break;
            default:
                mode = DEV;
        }
        return mode;
    }

    public int value() {
        return value;
    }
}
