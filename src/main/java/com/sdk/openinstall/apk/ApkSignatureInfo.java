/*
 * Result of scanning an APK: the ZIP end record always, and the signing block with its start
 * offset when one was found.
 */
package com.sdk.openinstall.apk;

/**
 * APK 的尾记录，以及签名块（若存在）
 */
public class ApkSignatureInfo {

    /**
     * -1 marks that no block was found; only the three-argument constructor replaces it.
     */
    private long blockStart = -1;
    private ApkSignatureBlock block;
    private ZipEndRecord endRecord;

    /**
     * Used when no signing block exists: block stays null, which getLocalData checks before
     * reading.
     */
    public ApkSignatureInfo(ZipEndRecord endRecord) {
        this.endRecord = endRecord;
    }

    /**
     * Used when a block was found at blockStart before the central directory.
     */
    public ApkSignatureInfo(long blockStart, ApkSignatureBlock block, ZipEndRecord endRecord) {
        this.blockStart = blockStart;
        this.block = block;
        this.endRecord = endRecord;
    }

    public ApkSignatureBlock getBlock() {
        return block;
    }

    public ZipEndRecord getEndRecord() {
        return endRecord;
    }
}
