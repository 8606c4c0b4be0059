/*
 * Gathers static file helpers built on the application context in MyApplication. They read raw
 * resources and assets into UTF-8 strings, resolve app directories with fallbacks from external to
 * internal storage, map relative names onto those directories, and copy assets or files in chunks.
 * The path helpers build on each other: getPicturesFilePath uses getPicturesDirPath,
 * getCacheFilePath uses getExternalCacheDirPath, and copyAssetToPictures resolves its destination
 * through getPicturesFilePath before copyAssetToFile writes it. The only mutable shared state is
 * the cached Pictures directory path.
 */
package com.app.resources.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.app.resources.app.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作工具
 *
 */

public final class FileUtil {

    /**
     * Used as the file name when a Pictures relative path ends right after its first slash.
     */
    public final static String EMPTY_PNG_NAME = "empty.png";

    /**
     * Set the first time getPicturesDirPath finds a directory and reused afterwards; it stays null
     * while none is found, so the lookup is retried.
     */
    private static String picturesDirCache = null;

    /**
     * MyApplication.context must already be set; a null context throws here, outside the try block
     * of the two-argument overload.
     */
    public static String readRawResource(int resId) {
        return readRawResource(MyApplication.context.getResources(), resId);
    }

    public static String readRawResource(Resources resources, int resId) {
        String result;
        // Returns null when no stream is opened, and an empty string when opening or reading
        // throws, e.g. for an unknown resId.
        try {
            InputStream inputStream = resources.openRawResource(resId);
            if (inputStream == null) {
                result = null;
            } else {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                result = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static Boolean assetExists(String assetFileName) {
        // Any failure to open, such as a missing asset, is swallowed and leaves the result false.
        Boolean result = false;
        try {
            InputStream inputStream = MyApplication.context.getResources()
                    .getAssets().open(assetFileName);
            if (inputStream != null) {
                inputStream.close();
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String readAssetAsString(String assetFileName) {
        return readAssetAsString(MyApplication.context.getResources(), assetFileName);
    }

    public static String readAssetAsString(Resources resources, String assetFileName) {
        // Three outcomes: null when opening or reading fails, an empty string for a zero-length
        // asset, otherwise the asset's contents as UTF-8.
        String result = null;
        try {
            InputStream inputStream = resources.getAssets().open(assetFileName);
            if (inputStream != null) {
                int size = inputStream.available();
                if (size == 0) {
                    result = "";
                } else {
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    result = new String(buffer, "UTF-8");
                }
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getExternalCacheDirPath() {
        String result = null;
        // Prefers the external cache directory and falls back to the internal cache; returns null
        // only when the context is unset or neither directory is available.
        Context context = MyApplication.context;
        if (context != null) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                result = dir.getAbsolutePath();
            }
            if (result == null) {
                dir = context.getCacheDir();
                if (dir != null) {
                    result = dir.getAbsolutePath();
                }
            }
        }
        return result;
    }

    public static String getDownloadDirPath() {
        String result = null;
        // Tries the shared public Downloads directory first, then the same cache fallback as
        // getExternalCacheDirPath.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            result = dir.getAbsolutePath();
        }
        if (result == null) {
            result = getExternalCacheDirPath();
        }
        return result;
    }

    public static String getPicturesDirPath() {
        // Once cached, the path is returned without asking the context again, even if the storage
        // state changes later.
        if (picturesDirCache != null) {
            return picturesDirCache;
        }
        Context context = MyApplication.context;
        if (context != null) {
            // App-specific external Pictures directory first, internal files directory second.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null) {
                picturesDirCache = dir.getAbsolutePath();
            }
            if (picturesDirCache == null) {
                dir = context.getFilesDir();
                if (dir != null) {
                    picturesDirCache = dir.getAbsolutePath();
                }
            }
        }
        return picturesDirCache;
    }

    /**
     * 返回图片文件的存储路径，虽然这里使用了Pictures目录，但实际并非一定是图片。
     *
     * @param relativePath 图片文件的相对路径
     * @return 完整的Pictures下的文件名
     */
    public static String getPicturesFilePath(String relativePath) {
        // With Pictures dir D: null or empty gives D; "/x/y.png" starts with a slash and is
        // returned unchanged; "icons/a.png" drops the text up to the first slash and gives
        // D/a.png; "a/b/c.png" gives D/b/c.png; "icons/" gives D/empty.png; "a.png" gives D/a.png.
        String result = getPicturesDirPath();
        if (relativePath != null && relativePath.length() > 0) {
            int slashIndex = relativePath.indexOf('/');
            if (slashIndex == 0) {
                result = relativePath;
            } else {
                String path = relativePath;
                if (slashIndex > 0) {
                    if (slashIndex < relativePath.length() - 1) {
                        path = relativePath.substring(slashIndex + 1);
                    } else {
                        path = EMPTY_PNG_NAME;
                    }
                }
                result += File.separator + path;
            }
        }
        return result;
    }

    /**
     * 返回图片文件的存储路径，虽然这里使用了 Cache 目录，但实际并非一定是图片。
     *
     * @param relativePath 图片文件的相对路径
     * @return 完整的Cache下的文件名
     */
    public static String getCacheFilePath(String relativePath) {
        // Follows the same rules as getPicturesFilePath over cache dir C, except that "icons/"
        // gives C followed by a bare separator rather than a placeholder name.
        String result = getExternalCacheDirPath();
        if (relativePath != null && relativePath.length() > 0) {
            int slashIndex = relativePath.indexOf('/');
            if (slashIndex == 0) {
                result = relativePath;
            } else {
                String path = relativePath;
                if (slashIndex > 0) {
                    if (slashIndex < relativePath.length() - 1) {
                        path = relativePath.substring(slashIndex + 1);
                    } else {
                        path = "";
                    }
                }
                result += File.separator + path;
            }
        }
        return result;
    }

    /**
     * 将一个 asset 内的文件复制到 Pictures 目录下的相对路径。
     *
     * @param assetFileName 输入文件名
     * @param relativePath  在存储卡上的图片文件的相对路径
     * @return true 表示成功返回， false 表示失败
     */
    public static Boolean copyAssetToPictures(String assetFileName, String relativePath) {
        // A relative path starting with a slash becomes the absolute destination as given.
        String path = getPicturesFilePath(relativePath);
        File file = new File(path);
        return copyAssetToFile(assetFileName, file);
    }

    /**
     * 将一个 asset 内的文件复制到指定的文件（存储卡）。
     *
     * @param assetFileName 在 asset 里的源文件名
     * @param dstFile       目标文件
     * @return 是否复制成功
     */
    public static Boolean copyAssetToFile(String assetFileName, File dstFile) {
        Boolean isSucc = false;
        try {
            InputStream inputStream = MyApplication.context.getResources()
                    .getAssets().open(assetFileName);
            // Missing parent directories are created first; if that fails, opening the output
            // stream throws FileNotFoundException and the method returns false.
            File parentDir = dstFile.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }
            FileOutputStream outputStream = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024];
            int cnt = -1;
            // Copies in 1024-byte chunks, flushing after each write; an existing destination file
            // is truncated and overwritten.
            while ((cnt = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, cnt);
                outputStream.flush();
            }
            inputStream.close();
            outputStream.close();
            isSucc = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSucc;
    }

    public static void copyFile(String src, String dst) throws Exception {
        File srcFile = new File(src);
        // A missing source is skipped silently, with no exception and no destination file;
        // failures while copying propagate to the caller.
        if (srcFile.exists()) {
            InputStream fileInputStream = new FileInputStream(src);
            FileOutputStream fileOutputStream = new FileOutputStream(dst);
            byte[] buffer = new byte[1024];
            int currentBytes;
            int totalBytes = 0;
            while ((currentBytes = fileInputStream.read(buffer)) != -1) {
                totalBytes += currentBytes;
                // Prints the running byte total after each chunk, e.g. 1024, 2048, then 2548 for a
                // 2548-byte file.
                System.out.println(totalBytes);
                fileOutputStream.write(buffer, 0, currentBytes);
            }
            fileInputStream.close();
            fileOutputStream.close();
        }
    }
}
