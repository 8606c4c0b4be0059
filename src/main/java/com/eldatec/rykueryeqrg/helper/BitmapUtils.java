package com.eldatec.rykueryeqrg.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * JPEG re-encoding and size-based downsampling for bitmaps.
 */
public class BitmapUtils {
    /**
     * 图片压缩
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The first pass inside the loop repeats quality 100, so real reduction starts on the
        // second pass at 90.
        int options = 100;
        // 循环判断如果压缩后图片是否大于1024kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 1024 && options >= 0) {
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Bitmap.compress quality must be 0 to 100, so the loop stops after quality 0.
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    /*
     * 从文件按尺寸采样加载图片并压缩
     * */
    public static Bitmap loadScaledBitmap(String url){
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(url, option);
        //inJustDecodeBounds设为true,获取生成后的图片的宽高，而设为false才能获取图片
        option.inJustDecodeBounds = false;
        option.inSampleSize = sampleSize(option.outWidth, option.outHeight);
        // Returns null if the file cannot be decoded, and so does this method then.
        bitmap = BitmapFactory.decodeFile(url, option);

        bitmap = bitmap == null ? null : compressBitmap(bitmap);

        return bitmap;
    }

    /*
     * 大于1024kb时先以50质量压缩，再按尺寸采样并压缩
     * */
    public static Bitmap compressBitmapForUpload(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        // Reads only the dimensions, which uses up isBm; a new stream is made below for the real
        // decode.
        BitmapFactory.decodeStream(isBm, null, option);
        //inJustDecodeBounds设为true,获取生成后的图片的宽高，而设为false才能获取图片
        option.inJustDecodeBounds = false;
        option.inSampleSize = sampleSize(option.outWidth, option.outHeight);
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, option);

        // Re-encodes the sampled bitmap again and may lower quality further.
        bitmap = compressBitmap(bitmap);
        return bitmap;
    }

    /*
     * Sample size that brings a wide (or square) image to about 720 wide and a tall one to about
     * 1280 high. Example: a 2000x1000 image gives 2000/720 = 2.77, truncated to 2, so it is
     * decoded at 1000x500.
     * */
    private static int sampleSize(int width, int height) {
        int scale;
        if (width >= height && width > 720) {
            scale = (int) (width / (float) 720);
        } else if (width < height && height > 1280) {
            scale = (int) (height / (float) 1280);
        } else
            scale = 1;

        // inSampleSize is treated by the decoder as a power of two, so a scale of 3 acts like 2.
        return scale > 0 ? scale : 1;
    }
}
