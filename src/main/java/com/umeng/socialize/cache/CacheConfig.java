/*
 * Holds a cache directory path as a public static field, null until something assigns it.
 */
package com.umeng.socialize.cache;

/**
 * 缓存配置
 */
public class CacheConfig {

    public static String cachePath;
}
