/*
 * Small string helpers that tolerate null.
 */
package com.alipay.security.mobile.module.commonutils;

/**
 * 字符串工具
 */
public final class CommonUtils {

	/**
	 * null、空串或只含空白时为 true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String getNonNullString(String str) {
		// Maps null to an empty string and returns any other value unchanged.
		return str == null ? "" : str;
	}
}
