/*
 * Immutable entry for one gift: a drawable resource id, a display name, and the price as
 * ready-to-show text that is never parsed as a number.
 */
package com.app.resources.gift.widget;

/**
 * 礼物面板里的一个礼物：图标资源、名称、价格文字。
 */
public class GiftFace {

    private final int imageRes;
    private final String name;
    private final String price;

    public GiftFace(int imageRes, String name, String price) {
        this.imageRes = imageRes;
        this.name = name;
        this.price = price;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
