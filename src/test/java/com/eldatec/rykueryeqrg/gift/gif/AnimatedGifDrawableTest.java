package com.eldatec.rykueryeqrg.gift.gif;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedGifDrawableTest {

    @Test
    public void gifFramesAreDecodedAndCycled() throws Exception {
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

        AnimatedGifDrawable drawable = new AnimatedGifDrawable(new ByteArrayInputStream(gif.toByteArray()),
                () -> changes[0]++);

        assertEquals(2, drawable.getNumberOfFrames());
        assertEquals(8, drawable.getBounds().width());
        assertEquals(Color.RED, ((BitmapDrawable) drawable.getCurrentFrame()).getBitmap().getPixel(3, 3));
        drawable.nextFrame();
        assertEquals(Color.BLUE, ((BitmapDrawable) drawable.getCurrentFrame()).getBitmap().getPixel(3, 3));
        drawable.nextFrame();
        assertEquals(Color.RED, ((BitmapDrawable) drawable.getCurrentFrame()).getBitmap().getPixel(3, 3));
        assertEquals(2, changes[0]);
    }
}
