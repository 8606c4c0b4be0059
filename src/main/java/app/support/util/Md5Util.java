/*
 * Produces an MD5 hex digest by delegating to HashUtil.md5.
 */
package app.support.util;

import com.eldatec.rykueryeqrg.helper.HashUtil;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public class Md5Util {

    public static String md5Hex(String s) {
        return HashUtil.md5(s);
    }
}
