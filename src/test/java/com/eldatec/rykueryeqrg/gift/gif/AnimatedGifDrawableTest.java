/*
 * Checks the GIF drawable: a two-frame image written with ImageIO is decoded, cycled frame by
 * frame with a change callback, and paused while its text span is not drawn. Truncated colour
 * tables must be reported by the decoder as format errors.
 */
package com.eldatec.rykueryeqrg.gift.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedGifDrawableTest {

    @Test
    public void gifFramesAreDecodedAndCycled() throws Exception {
        // Builds an 8 by 6 two-frame GIF in memory, the first frame solid red and the second solid
        // blue, so the centre pixel tells which frame is current.
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int rgb : new int[]{0xff0000, 0x0000ff}) {
                BufferedImage frame = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 6; y++) {
                        frame.setRGB(x, y, rgb);
                    }
                }
                writer.writeToSequence(new IIOImage(frame, null, null), null);
            }
            writer.endWriteSequence();
        }
        final int[] changes = {0};

        // The callback counts frame changes; each nextFrame call adds one.
        AnimatedGifDrawable drawable = new AnimatedGifDrawable(new ByteArrayInputStream(gif.toByteArray()),
                () -> changes[0]++);

        assertEquals(2, drawable.getNumberOfFrames());
        assertEquals(8, drawable.getBounds().width());
        assertEquals(Color.RED, ((BitmapDrawable) drawable.getCurrentFrame()).getBitmap().getPixel(3, 3));
        // Two calls cycle red, blue and back to red, the second wrapping from the last frame to
        // the first, and leave the count at 2.
        drawable.nextFrame();
        assertEquals(Color.BLUE, ((BitmapDrawable) drawable.getCurrentFrame()).getBitmap().getPixel(3, 3));
        drawable.nextFrame();
        assertEquals(Color.RED, ((BitmapDrawable) drawable.getCurrentFrame()).getBitmap().getPixel(3, 3));
        assertEquals(2, changes[0]);

        // 文字里的动图：没画出来（文字或界面已丢弃）就不再换帧，画出来时再动
        AnimatedImageSpan span = new AnimatedImageSpan(drawable);
        // Five main-looper tasks before any draw leave the count at 2; one draw, then one task,
        // moves it to 3.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(2, changes[0]);
        // Draws the first character of "x" at x 0 between top 0 and bottom 20 with baseline 10 on
        // a scratch bitmap.
        span.draw(new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)), "x", 0, 1, 0, 0, 10, 20, new Paint());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(3, changes[0]);
    }

    @Test
    public void truncatedColorTablesAreFormatErrors() {
        // 2 色全局颜色表只到一半
        byte[] global = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0};
        // 无全局表；透明帧的 2 色局部颜色表只到一半
        byte[] local = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0,
                0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0};
        // Each short input must make read return STATUS_FORMAT_ERROR.
        for (byte[] gif : Arrays.asList(global, local)) {
            assertEquals(GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().read(new ByteArrayInputStream(gif)));
        }
    }
}
