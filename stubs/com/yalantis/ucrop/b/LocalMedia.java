package com.yalantis.ucrop.b;

import java.io.Serializable;

/**
 * Stand-in for PictureSelector/ucrop's picked-media item (LocalMedia): the local
 * file of one picked or shot picture or video. Nothing is cropped or compressed here, so d()
 * (the compressed file) and h() (the file) are the same path.
 */
public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String d() {
        return path;
    }

    public String h() {
        return path;
    }
}
