/*
 * Static string helpers: random alphanumeric strings, MD5 and SHA-1 hex digests of UTF-8 text or
 * bytes, joining values with a separator, and an ASCII test.
 */
package com.xiaomi.channel.commonutils.string;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class StringUtils {

    public static String randomString(int length) {

        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; a length of zero
            // or less yields an empty string.
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String md5(String string) {
        String result = "";
        try {
            if (string != null) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(toBytes(string));
                // %032X gives uppercase hex left-padded with zeros to 32 digits, the full width of
                // a 128-bit digest; null input returns an empty string.
                result = String.format("%1$032X", new BigInteger(1, digest.digest()));
            }
        } catch (NoSuchAlgorithmException ignore) {
            // Without an MD5 provider the input itself comes back.
            result = string;
        }
        return result;
    }

    public static String join(Collection<?> collection, String separator) {
        return collection == null ? null : join(collection.iterator(), separator);
    }

    public static String join(Iterator<?> iterator, String separator) {
        if (iterator == null) {
            return null;
        } else if (!iterator.hasNext()) {
            return "";
        } else {
            Object first = iterator.next();
            // A lone element gives its text with no separator, or an empty string when it is null.
            if (!iterator.hasNext()) {
                return first == null ? "" : first.toString();
            } else {
                StringBuffer buf = new StringBuffer(256);
                if (first != null) {
                    buf.append(first);
                }

                while (iterator.hasNext()) {
                    // Null elements add nothing, but their separators still appear: a, null and b
                    // joined with a comma give a,,b.
                    if (separator != null) {
                        buf.append(separator);
                    }
                    Object obj = iterator.next();
                    if (obj != null) {
                        buf.append(obj);
                    }
                }

                return buf.toString();
            }
        }
    }

    public static String md5(byte[] data) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            result = String.format("%1$032X", new BigInteger(1, digest.digest()));
        } catch (Exception ignore) {}

        // Lowercase here, unlike md5(String); any failure returns an empty string.
        return result.toLowerCase();
    }

    public static String sha1(String string) {
        if (string != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(toBytes(string));
                // The same format sets only a minimum width of 32 digits, so a 160-bit digest
                // prints as uppercase hex of up to 40 digits; null input and a missing provider
                // return the input unchanged.
                string = String.format("%1$032X", new BigInteger(1, digest.digest()));
            } catch (NoSuchAlgorithmException ignore) {}
        }

        return string;
    }

    public static byte[] toBytes(String string) {
        byte[] result = null;
        try {
            result = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            result = string.getBytes();
        }
        return result;
    }

    /**
     * 判断一个字符串是否是ASCII码字符串
     */
    public static boolean isAscii(String str) {
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                // Any char above 127, such as é (233), fails; null and empty strings count as
                // ASCII.
                if (str.charAt(i) < 0 || str.charAt(i) > 127) {
                    return false;
                }
            }
        }
        return true;
    }
}
