package com.eldatec.rykueryeqrg.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlUtilTest {

    @Test
    public void sizeSuffixIsAddedOnlyToRealUrls() {
        // A real URL gets the size suffix plus ".png"; a null suffix or an empty URL comes back
        // unchanged.
        assertEquals("http://img/a-md.png", ImageUrlUtil.appendMiddle("http://img/a"));
        assertEquals("http://img/a-xssq.png", ImageUrlUtil.appendSquareSmall("http://img/a"));
        assertEquals("http://img/a", ImageUrlUtil.appendSuffix("http://img/a", null));
        assertEquals("", ImageUrlUtil.appendSmall(""));
    }
}
