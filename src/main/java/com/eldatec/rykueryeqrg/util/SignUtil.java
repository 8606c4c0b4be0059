/*
 * Builds a request signature by joining the parameters in key order and hashing the result
 * together with a token.
 */
package com.eldatec.rykueryeqrg.util;

import com.eldatec.rykueryeqrg.helper.HashUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名称排序后以 key=value&... 拼接，加上 token 后取 MD5
 */
public class SignUtil {

    public static String sign(String token, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts by key, so the signature does not depend on the caller's
        // map order; a null key makes TreeMap throw, and a null value is appended as "null".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The token is appended right after the last value with no separator: a=1, b=2 and token T
        // hash "a=1&b=2T", and empty params hash the token alone.
        return HashUtil.md5(builder.append(token).toString());
    }
}
