/*
 * Chooses a cache directory named umeng_cache under external storage when that path is non-empty,
 * and under the data directory otherwise. It publishes that path through CacheConfig.cachePath,
 * creates the directory if it is absent, then empties it. Emptying deletes every file in it,
 * oldest modification time first, when the files' total length is above zero or external storage
 * has under 40 MB free. Exceptions while emptying are logged, not thrown.
 */
package com.umeng.socialize.cache;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.UmengText;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 缓存清除类
 */
public class CacheCleaner {

	/**
	 * 清除缓存数据
	 */
	public static void clearCache() {
		boolean isExistsSD = Environment.getExternalStorageDirectory() != null	&& !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getPath());

		if (isExistsSD) {
			CacheConfig.cachePath = Environment.getExternalStorageDirectory()
					.getPath()
					+ File.separator + "umeng_cache" + File.separator;
		} else {
			CacheConfig.cachePath = Environment.getDataDirectory().getPath()
					+ File.separator + "umeng_cache" + File.separator;
		}

		File storeDirectory = new File(CacheConfig.cachePath);
		if (!storeDirectory.exists()) {
			// mkdir creates only the last path element and its result is not checked; a directory
			// that still does not exist makes listFiles return null later, which skips deletion.
			storeDirectory.mkdir();
		}
		try {
			deleteOldFiles(CacheConfig.cachePath);
		} catch (Exception e) {
			Log.um(UmengText.CLEAN_CACHE_ERROR + e.toString());
		}
	}

	/**
	 * 删除缓存目录下的文件
	 * 
	 * @param dirPath
	 *            文件夹路径
	 */
	private static void deleteOldFiles(final String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();

		// A null listing (not a directory, or an I/O error) or an empty one leaves nothing to do.
		if (files != null && files.length != 0) {
			int size = 0;
			for (int i = 0; i < files.length; i++) {
				size += files[i].length();
			}
			// Because of short-circuiting, free space is queried only when all files are zero
			// bytes long.
			if (size > 0 || 40 > getAvailableSizeMb()) {
				int count = files.length; // 文件个数
				Arrays.sort(files, new ModifiedTimeComparator());
				// count is the whole array, so every file is removed; the sort only fixes the
				// order of deletion.
				for (int i = 0; i < count; i++) {
					files[i].delete();
				}
			}
		}
	}

	/**
	 * 获得外部存储的可用空间（MB）
	 */
	private static int getAvailableSizeMb() {
		String path = Environment.getExternalStorageDirectory().getPath();
		StatFs stat = new StatFs(path);
		double availableBlocks = stat.getAvailableBlocks();
		// E.g. 10240 free blocks of 4096 bytes give 40 MB, which fails the 40 > test in
		// deleteOldFiles.
		return (int) (availableBlocks * stat.getBlockSize() / (1024 * 1024));
	}

	/**
	 * 按文件修改时间排序
	 * 
	 */
	private static class ModifiedTimeComparator implements Comparator {
		@Override
		public int compare(final Object objFileA, final Object objFileB) {
			final File fileA = (File) objFileA;
			final File fileB = (File) objFileB;
			return compareLastModified(fileA, fileB);
		}

		public int compareLastModified(final File fileA, final File fileB) {
			if (fileA.lastModified() > fileB.lastModified()) {
				return 1;
			} else if (fileA.lastModified() == fileB.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	/**
	 * 清除缓存数据
	 */
	public static void clean() {
		clearCache();
	}

}
