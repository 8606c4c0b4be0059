/*
 * Helpers for reading channel data: manifest meta-data by key, and the channel JSON stored inside
 * the installed APK file.
 */
package com.sdk.openinstall.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.b.openinstall.core.ApkZipReader;
import com.sdk.openinstall.apk.ApkSignatureInfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 工具方法
 */
public final class OpenInstallUtils {

    /**
     * 渠道数据在 APK 签名块中的 id；签名块中没有时读取 ZIP 注释
     */
    public static final int CHANNEL_BLOCK_ID = 0x6f696e73;

    public static void init() {
    }

    /**
     * Returns null when the package cannot be found or the manifest has no meta-data bundle.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString also gives null when the key is absent.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取打包时写入 APK 的渠道 JSON，没有时返回 null
     */
    public static String getLocalData(Context context) {
        // The APK is opened read-only, and try-with-resources closes it on every exit, including
        // the early returns.
        try (RandomAccessFile apk = new RandomAccessFile(context.getPackageCodePath(), "r")) {
            FileChannel fc = apk.getChannel();
            // Reads the end record and, if present, the signing block through the file channel.
            ApkSignatureInfo info = ApkZipReader.readSignatureInfo(fc);
            if (info == null) {
                return null;
            }
            // A pair in the signing block wins; if there is no block, or no pair with this id, the
            // code falls back to the ZIP comment.
            byte[] value = info.getBlock() == null ? null : info.getBlock().get(CHANNEL_BLOCK_ID);
            if (value == null) {
                value = info.getEndRecord().comment;
            }
            // The chosen bytes are decoded as UTF-8; if both sources are missing the result is
            // null.
            return value == null ? null : new String(value, Charset.forName("UTF-8"));
        } catch (IOException e) {
            // A read failure is treated the same as having no channel data.
            return null;
        }
    }

    /**
     * Each call returns a new, empty, mutable map.
     */
    public static Map<String, String> getCommonParams() {
        return new HashMap<String, String>();
    }
}
