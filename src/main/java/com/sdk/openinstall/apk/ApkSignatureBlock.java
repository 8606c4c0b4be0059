/*
 * Keeps the id-to-bytes pairs read from an APK signing block so one entry can be fetched by id.
 */
package com.sdk.openinstall.apk;

import java.util.HashMap;

/**
 * APK 签名块中的 id-value 对
 */
public class ApkSignatureBlock {

    /**
     * Keys are the numeric pair ids; the values are the raw bytes as stored.
     */
    private final HashMap<Integer, byte[]> pairs = new HashMap<Integer, byte[]>();

    public void put(int id, byte[] value) {
        // A second put with the same id replaces the earlier value.
        pairs.put(id, value);
    }

    /**
     * Returns null when no pair has this id.
     */
    public byte[] get(int id) {
        return pairs.get(id);
    }
}
