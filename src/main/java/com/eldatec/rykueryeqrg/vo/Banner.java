/*
 * Describes one home-page advert: its image, its jump target and a type code telling how a tap is
 * handled.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;

/**
 * 首页广告，type 为 1 时打开 jumpUrl
 */
public class Banner implements Serializable {

    /**
     * Serializable, so banners can travel inside the serializable UserList.
     */
    private int type;
    private String jumpUrl;
    private String imgUrl;

    public int getType() {
        return type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
