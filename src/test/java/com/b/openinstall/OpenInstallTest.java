/*
 * Robolectric tests for the OpenInstall SDK: wake-up links must yield channel and data or a
 * specific error, install data must come from a channel pair in the APK signing block only once,
 * and without local data an install query needs a network. Results from every callback are
 * collected in order, so each assertion checks one call by its index.
 */
package com.b.openinstall;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;

import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;
import com.sdk.openinstall.util.OpenInstallUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenInstallTest {

    /**
     * Each entry is {AppData, OpenInstallError} as handed to one callback.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        // the SDK's state is static: start it afresh on this test's application
        OpenInstall.reset();
        OpenInstall.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A null link builds a view intent with no data URI.
     */
    private void wakeUp(String link) {
        // The callback only records what it receives, so assertions read results afterwards.
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        OpenInstall.getWakeUp(intent, (data, error) -> results.add(new Object[]{data, error}));
    }

    /**
     * URL-safe Base64 with no padding or line breaks, so the result fits in one path segment.
     */
    private static String b64(String json) {
        return Base64.encodeToString(json.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Fails with ClassCastException or NullPointerException if that call reported no error.
     */
    private int errorAt(int i) {
        return ((OpenInstallError) results.get(i)[1]).getErrorCode();
    }

    @Test
    public void wakeUpLinkGivesChannelAndData() {
        // The link's last segment carries Base64 JSON whose c and d keys become channel and data.
        wakeUp("https://a.openlink.cc/c/" + b64("{\"c\":\"ch7\",\"d\":\"room=5\"}"));

        AppData data = (AppData) results.get(0)[0];
        assertNull(results.get(0)[1]);
        assertEquals("ch7", data.getChannel());
        assertEquals("room=5", data.getData());
    }

    @Test
    public void wakeUpRefusesForeignBrokenAndRepeatedLinks() {
        // These calls produce results 0 to 6 in order.
        wakeUp(null);
        wakeUp("https://example.com/c/" + b64("{\"c\":\"x\"}"));
        wakeUp("https://a.openlink.cc/c/" + b64("not json"));
        wakeUp("https://a.openlink.cc/x/1");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.openlink.cc/c/" + b64("{}")));
        OpenInstall.getWakeUp(intent, (data, error) -> results.add(new Object[]{data, error}));
        // The same intent is delivered twice, so the second delivery counts as a repeat.
        OpenInstall.getWakeUp(intent, (data, error) -> results.add(new Object[]{data, error}));
        wakeUp("https://a.openlink.cc/c/not*base64");

        // No link and a foreign host both give INVALID_INTENT.
        assertEquals(OpenInstallError.INVALID_INTENT, errorAt(0));
        assertEquals(OpenInstallError.INVALID_INTENT, errorAt(1));
        // Undecodable JSON and the wrong path both give ERROR_PARSE.
        assertEquals(OpenInstallError.ERROR_PARSE, errorAt(2));
        assertEquals(OpenInstallError.ERROR_PARSE, errorAt(3));
        // The first delivery of the {} link succeeds with no error.
        assertNull(results.get(4)[1]);
        // The repeated delivery is refused.
        assertEquals(OpenInstallError.INVALID_INTENT, errorAt(5));
        // Text that is not Base64 gives ERROR_PARSE.
        assertEquals(OpenInstallError.ERROR_PARSE, errorAt(6));
    }

    @Test
    public void installChannelIsReadFromApkSigningBlockOnlyOnFirstLaunch() throws Exception {
        // For this JSON the value is 28 bytes.
        final File apk = apkWithChannel("{\"c\":\"ch9\",\"d\":\"inviter=12\"}");
        // The wrapper points getPackageCodePath at the temporary APK.
        Context app = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }

            // Returning itself means code asking for the application context still gets the
            // overridden path instead of the real application.
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        // The SDK is restarted so this context replaces the one set up in setUp.
        OpenInstall.reset();
        OpenInstall.init(app);

        // Two queries in a row: the first reads the APK, the second must be refused.
        OpenInstall.getInstallFromAppContext((data, error) -> results.add(new Object[]{data, error}));
        OpenInstall.getInstallFromAppContext((data, error) -> results.add(new Object[]{data, error}));

        AppData data = (AppData) results.get(0)[0];
        assertEquals("ch9", data.getChannel());
        assertEquals("inviter=12", data.getData());
        // The second query gives INVALID_INSTALL.
        assertEquals(OpenInstallError.INVALID_INSTALL, errorAt(1));
    }

    @Test
    public void installWithoutLocalDataNeedsNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        // Removing the active network leaves the SDK, which has no channel data in this app's APK,
        // unable to fetch remotely.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        OpenInstall.getInstallFromAppContext((data, error) -> results.add(new Object[]{data, error}));

        // The single result is NETWORK_UNAVAILABLE.
        assertEquals(OpenInstallError.NETWORK_UNAVAILABLE, errorAt(0));
    }

    /** A zip whose APK signing block, before the central directory, holds the channel pair. */
    private static File apkWithChannel(String json) throws Exception {
        // A one-entry zip with no comment, so its end record is the final 22 bytes.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
        }
        // ZIP fields are little-endian, so the buffer is read in that order.
        ByteBuffer bytes = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int end = bytes.capacity() - 22;
        // Bytes 16 to 19 of the end record hold the central directory's offset.
        int centralDir = bytes.getInt(end + 16);

        byte[] value = json.getBytes("UTF-8");
        // Size counts the pair's length field, id, value, trailing size copy and 16 closing bytes:
        // 8 + 4 + 28 + 8 + 16 = 64.
        long size = 8 + 4 + value.length + 8 + 16;
        // Eight more bytes make room for the leading size field, giving 72 bytes for this JSON.
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Layout: size, pair length (4 + 28 = 32), id, value, size again, then two fixed long
        // values.
        block.putLong(size).putLong(4 + value.length).putInt(OpenInstallUtils.CHANNEL_BLOCK_ID).put(value)
                .putLong(size).putLong(2334950737559900225L).putLong(3617552046287187010L);

        File apk = File.createTempFile("app", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Entry data up to the central directory is copied unchanged.
            out.write(bytes.array(), 0, centralDir);
            out.write(block.array());
            // The central directory now starts block.capacity() bytes later, so the end record's
            // offset is patched before the tail is written.
            bytes.putInt(end + 16, centralDir + block.capacity());
            // The tail (central directory and end record) is written after the patch, so it
            // includes the new offset.
            out.write(bytes.array(), centralDir, bytes.capacity() - centralDir);
        }
        return apk;
    }
}
