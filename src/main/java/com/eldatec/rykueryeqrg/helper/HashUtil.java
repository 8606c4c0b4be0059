package com.eldatec.rykueryeqrg.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtil {

    /**
     * MD5单向加密
     *
     * @param str 原始字符串
     * @return 加密后字符串
     */
    public static String md5(String str) {
        // Returns 32 lowercase hex characters, or "" if no MD5 digest can be obtained.
        MessageDigest digest;
        try {
            // Create MD5 Hash
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // The text's UTF-8 bytes are hashed, so Chinese text gets the standard MD5.
        byte byteArray[] = str.getBytes(StandardCharsets.UTF_8);
        byte[] md5Bytes = digest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            // This pads single-digit bytes, so 0x0a becomes "0a" and the length stays fixed at 32.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * 通过对某字符串的字符进行异或实现加密目的
     *
     * @param src 原始字符
     * @return 加密过后的字符
     */
    public static String xorChars(String src) {
        char[] chars = src.toCharArray();
        char[] result = new char[chars.length];
        for (int i = 0; i < chars.length; i++) {
            char b = chars[i];
            // XOR with the same constant undoes itself, so calling xorChars twice gives back the
            // input. For example, 'a' (0x61) becomes 0x15.
            b ^= 0x74;
            result[i] = b;
        }
        return new String(result);
    }
}
