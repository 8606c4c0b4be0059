/*
 * Plain holder for a ZIP end record's position, its central directory offset and its comment
 * bytes.
 */
package com.sdk.openinstall.apk;

/**
 * ZIP 尾记录：位置、中央目录位置与注释
 */
public class ZipEndRecord {

    /**
     * Fields are public and mutable, set by whoever parses the archive.
     */
    public long offset;
    public long centralDirOffset;
    public byte[] comment;
}
