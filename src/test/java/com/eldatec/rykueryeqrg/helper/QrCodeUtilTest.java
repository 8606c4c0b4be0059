/*
 * Checks QrCodeUtil: a code drawn with a red logo and saved as a JPEG must read back to its text,
 * and empty text or a path in a missing directory makes generation return false.
 */
package com.eldatec.rykueryeqrg.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilTest {

    @Test
    public void qrCodeWithLogoDecodesBackToItsText() throws Exception {
        File dest = File.createTempFile("qrcode", ".jpg");
        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);

        assertTrue(QrCodeUtil.generateQrCode("https://example.com/invite?u=42", 300, 300, logo, dest.getPath()));

        BufferedImage image = ImageIO.read(dest);
        // The saved file is read with ImageIO and its ARGB pixels fed to the QR reader, so the
        // test passes only if the logo leaves the code readable at 300 by 300.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("https://example.com/invite?u=42", new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void emptyTextOrUnwritableFileGivesFalse() {
        assertFalse(QrCodeUtil.generateQrCode("", 100, 100, null, "/tmp/none.jpg"));
        assertFalse(QrCodeUtil.generateQrCode("x", 100, 100, null, "/no/such/dir/qr.jpg"));
    }
}
