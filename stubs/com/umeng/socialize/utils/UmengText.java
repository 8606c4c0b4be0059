package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK's message texts.
 */
public class UmengText {

    public static final String CLEAN_CACHE_ERROR = "清除缓存出错：";
}
