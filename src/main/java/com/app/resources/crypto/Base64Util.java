/*
 * Encodes and decodes standard Base64 with NO_WRAP, so encoded output contains no line breaks.
 */
package com.app.resources.crypto;

import android.util.Base64;

/**
 * 标准 Base64，不换行
 */
public final class Base64Util {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
