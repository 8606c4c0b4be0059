/*
 * Reports and clears the combined contents of the app's internal and external cache directories.
 * Both walk the trees recursively, and a null external cache directory counts as zero size and is
 * skipped when clearing.
 */
package com.eldatec.rykueryeqrg.helper;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class CacheUtils {

    public static String getCacheSize(Context context) throws Exception {
        double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Below 1 MiB the total is shown in KB with two decimals, e.g. 512000 bytes gives
        // 500.00KB; otherwise in MB, e.g. 3145728 bytes gives 3.00MB.
        if (size < 1024 * 1024) {
            return new DecimalFormat("0.00").format(size / 1024) + "KB";
        }
        return new DecimalFormat("0.00").format(size / 1024 / 1024) + "MB";
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a directory cannot be read, which counts as empty.
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // two cache directories themselves are kept.
            deleteContents(children[i]);
            children[i].delete();
        }
    }
}
