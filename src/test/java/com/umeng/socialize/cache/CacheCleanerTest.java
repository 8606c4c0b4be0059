/*
 * Checks that CacheCleaner.clean empties the umeng_cache folder under external storage. It writes
 * two three-byte files there, cleans, and expects an empty listing.
 */
package com.umeng.socialize.cache;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    @Test
    public void clearCacheEmptiesTheUmengCacheFolder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "umeng_cache");
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.json"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[]{1, 2, 3});
            }
        }

        CacheCleaner.clean();

        // The folder itself must survive the clean, because listFiles returns null rather than an
        // empty array for a missing directory.
        assertEquals(0, dir.listFiles().length);
    }
}
