/*
 * Builds sized image URLs by appending a fixed suffix, chosen by an ImageSize value, to a base
 * URL. The four shortcut methods each fix one size and go through appendSuffix, which gets the
 * text from suffixFor.
 */
package com.eldatec.rykueryeqrg.helper;

import android.text.TextUtils;

public class ImageUrlUtil {
    /**
     * A null or empty url comes back unchanged, so a bare suffix is never returned; otherwise, for
     * example, "img/42" with IMAGE_SIZE_MIDDLE_PNG gives "img/42-md.png".
     */
    public static String appendSuffix(String url, ImageSize size) {
        return !TextUtils.isEmpty(url) ? (url + suffixFor(size)) : url;
    }

    public static String appendSquareSmall(String url) {
        return appendSuffix(url, ImageSize.IMAGE_SIZE_EXTRA_SMALL_SQUARE_PNG);
    }

    public static String appendMiddle(String url) {
        return appendSuffix(url, ImageSize.IMAGE_SIZE_MIDDLE_PNG);
    }

    public static String appendSmall(String url) {
        return appendSuffix(url, ImageSize.IMAGE_SIZE_SMALL_PNG);
    }

    public static String appendExtraSmall(String url) {
        return appendSuffix(url, ImageSize.IMAGE_SIZE_EXTRA_SMALL_PNG);
    }

    /**
     * A null size is treated as IMAGE_SIZE_ORIGINAL, which adds nothing. Every enum constant has a
     * case, and suffix starts as "", so a value without a case would also add nothing.
     */
    private static String suffixFor(ImageSize size) {
        String suffix = "";
        if (size == null) {
            size = ImageSize.IMAGE_SIZE_ORIGINAL;
        }
        switch (size) {
            case IMAGE_SIZE_ORIGINAL:
                suffix = "";
                break;
            case IMAGE_SIZE_LARGE_PNG:
                suffix = "-lg.png";
                break;
            case IMAGE_SIZE_LARGE_JPG:
                suffix = "-lg.jpg";
                break;
            case IMAGE_SIZE_MIDDLE_PNG:
                suffix = "-md.png";
                break;
            case IMAGE_SIZE_MIDDLE_JPG:
                suffix = "-md.jpg";
                break;
            case IMAGE_SIZE_SMALL_PNG:
                suffix = "-sm.png";
                break;
            case IMAGE_SIZE_SMALL_JPG:
                suffix = "-sm.jpg";
                break;
            case IMAGE_SIZE_EXTRA_SMALL_PNG:
                suffix = "-xs.png";
                break;
            case IMAGE_SIZE_EXTRA_SMALL_JPG:
                suffix = "-xs.jpg";
                break;
            case IMAGE_SIZE_EXTRA_SMALL_SQUARE_PNG:
                suffix = "-xssq.png";
                break;
            case IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG:
                suffix = "-xssq.jpg";
                break;
            // Unlike the others, this size maps to a store logo suffix rather than a size code.
            case IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG:
                suffix = "-storelogo.jpg";
                break;
        }
        return suffix;
    }

    /**
     * The PNG or JPG ending of each constant picks the file extension of its suffix; ORIGINAL
     * keeps the URL as it is.
     */
    public enum ImageSize {
        IMAGE_SIZE_ORIGINAL,
        IMAGE_SIZE_LARGE_PNG,
        IMAGE_SIZE_LARGE_JPG,
        IMAGE_SIZE_MIDDLE_PNG,
        IMAGE_SIZE_MIDDLE_JPG,
        IMAGE_SIZE_SMALL_PNG,
        IMAGE_SIZE_SMALL_JPG,
        IMAGE_SIZE_EXTRA_SMALL_PNG,
        IMAGE_SIZE_EXTRA_SMALL_JPG,
        IMAGE_SIZE_EXTRA_SMALL_SQUARE_PNG,
        IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG,
        IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG
    }
}
