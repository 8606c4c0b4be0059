/*
 * Checks how FileUtil builds paths in the pictures and cache folders.
 */
package com.app.resources.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void relativePathsGoInsideTheirFolder() {
        // Folder paths come from FileUtil itself, so the test holds on any device layout.
        String pictures = FileUtil.getPicturesDirPath();
        String cache = FileUtil.getExternalCacheDirPath();

        assertEquals(new File(pictures, "a.png").getPath(), FileUtil.getPicturesFilePath("a.png"));
        // A relative path with a folder keeps only its file name: "img/b.png" maps to
        // pictures/b.png.
        assertEquals(new File(pictures, "b.png").getPath(), FileUtil.getPicturesFilePath("img/b.png"));
        assertEquals(new File(cache, "c.json").getPath(), FileUtil.getCacheFilePath("c.json"));
        // An absolute path is returned unchanged.
        assertEquals("/abs/d.png", FileUtil.getCacheFilePath("/abs/d.png"));
    }
}
