/*
 * Keeps one UTF-8 text file per package name in a hidden .public folder at the root of external
 * storage. Each file is read whole and overwritten whole.
 */
package com.alipay.security.mobile.module.localstorage;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 外部存储上的公共区域，每个包名一个文件
 */
public final class PublicStorage {

	public static String readDataFromPublicArea(String pkgName) throws IOException {
		File file = areaFile(pkgName);
		if (!file.exists()) {
			// A missing file yields null rather than an exception, so callers must handle null.
			return null;
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// Reads into memory in 1 KB chunks until the end of the stream. The bytes are decoded only
		// once at the end, so multibyte characters split across chunks stay intact.
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1; ) {
				data.write(buffer, 0, n);
			}
		}
		return data.toString("UTF-8");
	}

	public static void writeDataToPublicArea(String pkgName, String json) throws IOException {
		File file = areaFile(pkgName);
		// Creates the .public folder if it is absent. If the folder cannot be made, opening the
		// stream below throws IOException.
		file.getParentFile().mkdirs();
		// FileOutputStream truncates the file, so each write replaces all of the previous content.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(json.getBytes("UTF-8"));
		}
	}

	private static File areaFile(String pkgName) {
		return new File(Environment.getExternalStorageDirectory(), ".public/" + pkgName);
	}
}
