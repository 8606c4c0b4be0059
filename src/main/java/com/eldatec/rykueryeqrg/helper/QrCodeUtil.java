/*
 * Renders a string as a QR code image, optionally with a logo in the middle, and writes it to a
 * file as JPEG. generateQrCode encodes the data, paints the matrix into a bitmap, passes it to
 * addCenterImage when a logo is given and compresses the result to dest, returning whether the
 * file was written.
 */
package com.eldatec.rykueryeqrg.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

//Qr code工具类
public class QrCodeUtil {
    public static boolean generateQrCode(String data, int width, int height, Bitmap center, String dest) {
        try {
            // Null or empty data returns false without touching dest.
            if (data == null || "".equals(data)) {
                return false;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//字符转码格式设置
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错级别设置
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hints);//生成矩阵

            // Pixels are stored row by row, so (x, y) sits at y * width + x: with width 200, pixel
            // (3, 2) is index 403. Set modules become opaque black and the rest opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            //二维码中间添加logo图片
            if (center != null) {
                bitmap = addCenterImage(bitmap, center);
            }

            // addCenterImage gives null for a zero-sized QR bitmap or a drawing failure, which is
            // reported as false.
            if (bitmap == null) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(dest)) {
                // The result of compress is returned as it is; try-with-resources closes the
                // stream either way.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在二维码中间添加Logo图案
     *
     * @param qrBitmap
     * @param center
     * @return
     */
    private static Bitmap addCenterImage(Bitmap qrBitmap, Bitmap center) {
        // A missing or zero-sized logo returns the QR bitmap unchanged, while a missing or
        // zero-sized QR bitmap gives null.
        if (qrBitmap == null) {
            return null;
        }

        if (center == null) {
            return qrBitmap;
        }

        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int centerImgWidth = center.getWidth();
        int centerImgHeight = center.getHeight();

        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }

        if (centerImgWidth == 0 || centerImgHeight == 0) {
            return qrBitmap;
        }

        // The logo is scaled to one fifth of the QR width, keeping its aspect ratio: a 500 px QR
        // and a 200 px logo give 0.5, so the logo is drawn 100 px wide.
        float scaleValue = qrWidth * 1.0F / 5 / centerImgWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas contentCanvas = new Canvas(bitmap);
            contentCanvas.drawBitmap(qrBitmap, 0.0F, 0.0F, null);
            // The scale applies only to what is drawn after it, so the QR stays unscaled; the
            // logo's centre lands on the pivot (qrWidth / 2, qrHeight / 2), so it stays centred.
            contentCanvas.scale(scaleValue, scaleValue, qrWidth / 2, qrHeight / 2);
            contentCanvas.drawBitmap(center, (qrWidth - centerImgWidth) / 2, (qrHeight - centerImgHeight) / 2, null);
            contentCanvas.save(Canvas.ALL_SAVE_FLAG);
            contentCanvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            // Any drawing failure yields null rather than a half-drawn bitmap.
            bitmap = null;
        }
        return bitmap;
    }
}
