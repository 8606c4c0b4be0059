/*
 * Locates the ZIP end record at the tail of an APK file, then reads the APK signature block that
 * may sit just before the central directory and splits it into id-value pairs. The byte helpers
 * assemble shorts, ints and longs in either byte order, and readFully fills a byte range from an
 * absolute file offset. readSignatureInfo returns null without an end record, info holding only
 * the end record when no valid block is found, and otherwise info with the block and its start
 * offset. The pref helpers share the FM_config file that OpenInstall reads.
 */
package com.b.openinstall.core;

import android.content.Context;

import com.sdk.openinstall.apk.ApkSignatureBlock;
import com.sdk.openinstall.apk.ApkSignatureInfo;
import com.sdk.openinstall.apk.ZipEndRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * ZIP节点读取
 */
public final class ApkZipReader {

    private int code;
    private String message;

    public ApkZipReader(){}

    public ApkZipReader(int code, String message){
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    private static short bytesToShort(byte a, byte b) {
        // The low byte is masked with 255 so its sign does not spread into the high byte; for
        // example 0x12 and 0xF0 give 0x12F0.
        return (short)(a << 8 | b & 255);
    }

    private static int bytesToInt(byte a, byte b, byte c, byte d) {
        return (a & 255) << 24 | (b & 255) << 16 | (c & 255) << 8 | (d & 255);
    }

    private static long bytesToLong(byte a, byte b, byte c, byte d, byte e, byte f, byte g, byte h) {
        // The low int is masked so that its sign bit does not fill the high half.
        return (long)bytesToInt(a, b, c, d) << 32 | bytesToInt(e, f, g, h) & 0xFFFFFFFFL;
    }

    private static short readShort(byte[] bytes, int index, ByteOrder byteOrder) {
        // Little-endian data has its low byte first, so the bytes are swapped before assembly;
        // readInt and readLong do the same for four and eight bytes.
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? bytesToShort(bytes[index + 1], bytes[index]) : bytesToShort(bytes[index], bytes[index + 1]);
    }

    private static int readInt(byte[] bytes, int index, ByteOrder byteOrder) {
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? bytesToInt(bytes[index + 3], bytes[index + 2], bytes[index + 1], bytes[index]) : bytesToInt(bytes[index], bytes[index + 1], bytes[index + 2], bytes[index + 3]);
    }

    private static long readLong(byte[] data, int index, ByteOrder byteOrder) {
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? bytesToLong(data[index + 7], data[index + 6], data[index + 5], data[index + 4], data[index + 3], data[index + 2], data[index + 1], data[index]) : bytesToLong(data[index], data[index + 1], data[index + 2], data[index + 3], data[index + 4], data[index + 5], data[index + 6], data[index + 7]);
    }

    private static int readFully(FileChannel fileChannel, long offset, byte[] bytes, int index, int maxSize) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes, index, maxSize);

        int nread;
        int readSize;
        // A single FileChannel read may return fewer bytes than asked, hence the loop; it stops
        // early at end of file, so the returned count can be below maxSize.
        for(nread = 0; nread < maxSize; nread += readSize) {
            readSize = fileChannel.read(byteBuffer, offset + (long)nread);
            if (readSize == -1) {
                break;
            }
        }

        return nread;
    }

    public static ApkSignatureInfo readSignatureInfo(FileChannel fc) throws IOException {
        byte[] window = new byte[128];
        long fileSize = fc.size();
        // 读取zip尾区域
        ZipEndRecord endRecord;
        long startIndex;
        search: {
            if (fileSize >= 22L) {
                // 65557 is the 22-byte end record plus the largest 16-bit comment of 65535 bytes,
                // so no record can start earlier; subtracting 106 more lets the last window still
                // cover that earliest start.
                startIndex = 65557L < fileSize ? fileSize - 65557L : 0L;
                startIndex -= 128L - 22L;
                // The 128-byte window steps back 106 bytes at a time and n tries starts 0 to 106
                // in each window, so every start is checked and the 22 record bytes always fit.
                // For a 1000-byte file the windows begin at 872, 766 and so on down to -82.
                long offsetIndex = fileSize - 128L;

                while(offsetIndex >= startIndex) {
                    int size = 0;
                    // A window that begins before the file start has its leading bytes
                    // zero-filled; zeros cannot match the first marker byte, so they never yield a
                    // false record.
                    if (offsetIndex < 0L) {
                        size = (int)(-offsetIndex);
                        Arrays.fill(window, 0, size, (byte) 0);
                    }

                    readFully(fc, offsetIndex < 0L ? 0L : offsetIndex, window, size, 128 - size);

                    for(int n = 128 - 22; n >= 0; --n) {
                        if (window[n] == 80 && window[n + 1] == 75 && window[n + 2] == 5 && window[n + 3] == 6) {
                            int commentLength = readShort(window, n + 20, ByteOrder.LITTLE_ENDIAN) & '\uffff';
                            // 尾记录加注释须正好到达文件末尾
                            if ((long)n + offsetIndex + 22L + (long)commentLength == fileSize) {
                                endRecord = new ZipEndRecord();
                                endRecord.offset = offsetIndex + (long)n;
                                readShort(window, n + 4, ByteOrder.LITTLE_ENDIAN);
                                readShort(window, n + 6, ByteOrder.LITTLE_ENDIAN);
                                readShort(window, n + 8, ByteOrder.LITTLE_ENDIAN);
                                readShort(window, n + 10, ByteOrder.LITTLE_ENDIAN);
                                readInt(window, n + 12, ByteOrder.LITTLE_ENDIAN);
                                endRecord.centralDirOffset = (long)readInt(window, n + 16, ByteOrder.LITTLE_ENDIAN) & 4294967295L;
                                if (commentLength > 0) {
                                    endRecord.comment = new byte[commentLength];
                                    readFully(fc, endRecord.offset + 22L, endRecord.comment, 0, commentLength);
                                }
                                break search;
                            }
                        }
                    }

                    offsetIndex -= 128 - 22;
                }
            }
            endRecord = null;
        }
        // 获取签名块
        if (endRecord == null) {
            return null;
        }

        // The smallest signature block accepted below is 32 bytes, so a central directory that
        // starts before offset 32 cannot have one in front of it.
        if (endRecord.centralDirOffset < 32) {
            return new ApkSignatureInfo(endRecord);
        }

        // 按签名分隔符，分割出APK签名块
        byte[] SIGNATURE_END_FLAG = new byte[24];
        // The 24 bytes just before the central directory are read as an 8-byte block size followed
        // by two 8-byte magic values.
        readFully(fc, endRecord.centralDirOffset - (long) SIGNATURE_END_FLAG.length, SIGNATURE_END_FLAG, 0, SIGNATURE_END_FLAG.length);
        long signatureBlockSize = readLong(SIGNATURE_END_FLAG, 0, ByteOrder.LITTLE_ENDIAN);
        long signatureBlockMagicH = readLong(SIGNATURE_END_FLAG, 8, ByteOrder.LITTLE_ENDIAN);
        long signatureBlockMagicL = readLong(SIGNATURE_END_FLAG, 16, ByteOrder.LITTLE_ENDIAN);

        // 判断是否为APK签名格式
        if (signatureBlockMagicH == 2334950737559900225L && signatureBlockMagicL == 3617552046287187010L) {
            // The full length is the size value plus the block's leading 8-byte size copy, and the
            // block starts that many bytes before the central directory.
            int totalLength = (int) (8 + signatureBlockSize);
            startIndex = endRecord.centralDirOffset - (long) totalLength;
            if (totalLength < 32 || startIndex < 0){
                return new ApkSignatureInfo(endRecord);
            }

            int ONE_MB = 0x100000;
            // Blocks larger than 20 × 0x100000 = 20,971,520 bytes are refused before a buffer of
            // that size is allocated.
            if (totalLength > 20 * ONE_MB){
                return new ApkSignatureInfo(endRecord);
            }

            // 将签名块从节点区之前分离出来
            ByteBuffer byteBuffer = ByteBuffer.allocate(totalLength - 24);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The buffer covers the block from its start up to, but not including, the 24 bytes
            // read above: the leading size copy and then the pairs.
            int readIndex = 0;
            long readOffset = startIndex;

            while (byteBuffer.hasRemaining()) {
                int readSize = fc.read(byteBuffer, readOffset);
                if (readSize == -1) {
                    break;
                }

                readIndex += readSize;
                readOffset += readSize;
            }

            // The block is used only if the whole buffer was read and its first long, the leading
            // size copy, equals the size in the footer.
            if (readIndex == byteBuffer.capacity() && ((ByteBuffer) byteBuffer.flip()).getLong() == signatureBlockSize) {
                final ApkSignatureBlock signature = new ApkSignatureBlock();
                while (byteBuffer.hasRemaining()) {
                    if (byteBuffer.remaining() < 8) {
                        return new ApkSignatureInfo(endRecord);
                    }
                    // Each pair is an 8-byte length, then a 4-byte id and length minus 4 value
                    // bytes, so a length of 12 gives an id and 8 value bytes. A length below 4 or
                    // beyond the remaining bytes discards the whole block.
                    long pairLength = byteBuffer.getLong();
                    if (pairLength < 4 || pairLength > byteBuffer.remaining()) {
                        return new ApkSignatureInfo(endRecord);
                    }
                    int pairId = byteBuffer.getInt();
                    byte[] pairValue = new byte[(int) (pairLength - 4)];
                    byteBuffer.get(pairValue, 0, pairValue.length);
                    signature.put(pairId, pairValue);
                }
                return new ApkSignatureInfo(startIndex, signature, endRecord);
            } else {
                return new ApkSignatureInfo(endRecord);
            }

        } else {
            // 非APK签名格式
            return new ApkSignatureInfo(endRecord);
        }
    }

    public static void putPrefString(Context context, String name, String value) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }

    public static void putPrefInt(Context context, String name, int value) {
        context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putInt(name, value).apply();
    }

    public static int getPrefInt(Context context, String name) {
        return context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getInt(name, 0);
    }

    public static void clearPrefFlag(Context context, String name) {
        // The flag is set to false rather than removed, so getBoolean with a default of true then
        // reads false.
        context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putBoolean(name, false).apply();
    }

}
