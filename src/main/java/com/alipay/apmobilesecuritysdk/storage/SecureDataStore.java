/*
 * Stores and fetches single string values under a package name and key, either in the app's
 * SharedPreferences or in a JSON object kept in a public area. Each value is encrypted with
 * SecurityUtils and the seed from SecurityUtils.getSeed() on write, and decrypted the same way on
 * read. Each reader pairs with one writer. Every method swallows its exceptions, so callers see a
 * failure only as a null return or a write that did not happen.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.alipay.security.mobile.module.commonutils.crypto.SecurityUtils;
import com.alipay.security.mobile.module.localstorage.PublicStorage;
import com.alipay.security.mobile.module.localstorage.SharePreferenceStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 提供加解密的接口。
 * <p>
 * 这里的加密和解密主要是对其它数据通过 seed 进行加解密。
 */
public final class SecureDataStore {

	/**
	 * 获取 SharedPreference 的数据并解密
	 */
	public static String readSharedPreference(Context context, String pkgName, String key) {
		if (context != null && !CommonUtils.isBlank(pkgName) && !CommonUtils.isBlank(key)) {
			try {
				// An absent key reads as the default empty string, which the blank check below
				// turns into a null result without attempting to decrypt.
				String v = SharePreferenceStorage.getDataFromSharePreference(context, pkgName, key, "");

				if (!CommonUtils.isBlank(v)) {
					return SecurityUtils.decrypt(SecurityUtils.getSeed(), v);
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * 获取 public 区域的数据，通过键 key 获取并解密
	 */
	public static String readPublicArea(String pkgName, String key) {
		if (!CommonUtils.isBlank(pkgName) && !CommonUtils.isBlank(key)) {
			try {
				String json = PublicStorage.readDataFromPublicArea(pkgName);

				if (!CommonUtils.isBlank(json)) {
					JSONObject jsonObject = new JSONObject(json);
					// getString throws JSONException when the key is absent, so a missing key ends
					// in the catch and the method returns null.
					String v = jsonObject.getString(key);

					if (!CommonUtils.isBlank(v)) {
						return SecurityUtils.decrypt(SecurityUtils.getSeed(), v);
					}
				}
			} catch (Exception e) {
			}

		}

		return null;
	}

	/**
	 * 加密后写入 SP 的数据
	 */
	public static void writeSharedPreference(Context context, String pkgName, String key, String value) {
		if (!CommonUtils.isBlank(pkgName) && !CommonUtils.isBlank(key) && context != null
				&& !CommonUtils.isBlank(value)) {
			try {
				// Despite its name, json holds the encrypted value, not JSON; a blank value is
				// refused above, so this method cannot store an empty string.
				String json = SecurityUtils.encrypt(SecurityUtils.getSeed(), value);

				Map<String, String> toWriteMap = new HashMap<String, String>();
				toWriteMap.put(key, json);

				SharePreferenceStorage.writeDataToSharePreference(context, pkgName, toWriteMap);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 加密后写入 public 区域的数据
	 */
	public static void writePublicArea(String pkgName, String key, String value) {
		if (!CommonUtils.isBlank(pkgName) && !CommonUtils.isBlank(key) && !CommonUtils.isBlank(value)) {
			try {
				String json = SecurityUtils.encrypt(SecurityUtils.getSeed(), value);

				// The key is put into the package's public area as stored, so its other keys are kept.
				String area = PublicStorage.readDataFromPublicArea(pkgName);
				// A stored area that is not valid JSON throws here, and the catch then drops the
				// write, leaving the area unchanged.
				JSONObject jsonObject = CommonUtils.isBlank(area) ? new JSONObject() : new JSONObject(area);
				jsonObject.put(key, json);

				PublicStorage.writeDataToPublicArea(pkgName, jsonObject.toString());
			} catch (Exception e) {
			}
		}
	}
}
