package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK: the sign-in platforms.
 */
public enum SHARE_MEDIA {
    /**
     * Only these two; the SDK's enum lists many more platforms.
     */
    QQ, WEIXIN
}
