package com.eldatec.rykueryeqrg;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.vo.LoginUserData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.eldatec.rykueryeqrg.AppTestSupport.GSON;
import static com.eldatec.rykueryeqrg.AppTestSupport.call;
import static com.eldatec.rykueryeqrg.AppTestSupport.settle;
import static com.eldatec.rykueryeqrg.AppTestSupport.withText;
import static org.robolectric.Shadows.shadowOf;

/** What the profile, list, settings and money job tests share: dialogs, pickers, pull handlers, files. */
public final class JobSupport {

    /** A click ButterKnife took in an earlier test re-enables its clicks on a main looper that test left: enable them again. */
    public static void enableClicks() throws ReflectiveOperationException {
        // The field is static, hence the null receiver.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static String text(Activity screen, int id) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a text in the dialog shown: a row of its list by position, anything else by a click. */
    public static void tapDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = withText(dialog.getWindow().getDecorView(), text);
        // A list row answers through the list's item click, not its own performClick; a text no
        // view shows gives a NullPointerException here.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle(300);
    }

    /** Answers the camera or gallery the screen opened last: a camera gets the first file written where it asked. */
    public static void pick(Activity screen, File... files) throws Exception {
        // Lets the screen start the picker before its request is read.
        settle(100);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // Only a camera request carries EXTRA_OUTPUT; the gallery gets nothing written and just
        // the data URI back.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(files[0].toPath()));
            }
        }
        // The first file is always the data; with several files all of them also go in the
        // ClipData, the first as its item 0. No files at all throws here.
        Intent answer = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            answer.setClipData(clip);
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        settle(300);
    }

    /** An intent as another screen gets it on a device: a copy through a parcel, not the sender's objects. */
    public static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so the intent is read from what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** A file of the device, as a camera or the gallery holds it. */
    public static File file(String name, byte[] bytes) throws IOException {
        // In the app's external files directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The refresh and load-more handler a list screen gave its pull layout. */
    public static PtrDefaultHandler2 puller(View frame) throws ReflectiveOperationException {
        // The pull layout keeps its handler in this private field; the cast fails if a screen gave
        // it another handler type.
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        return (PtrDefaultHandler2) handler.get(frame);
    }

    /** The HTTP status of a URL on the file area. */
    public static int served(String url) throws IOException {
        // getResponseCode sends the request, e.g. 404 for a file the server does not hold.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /** Logs in on this phone as the login screen does. */
    public static int logIn(String mobile, String password) throws Exception {
        // Saves the login whatever it holds; a failed login throws at getData() below.
        LoginUserData login = GSON.fromJson(call(cb -> ApiService.login(RuntimeEnvironment.getApplication(), cb, mobile, "", "", password)),
                LoginUserData.class);
        AppUtils.saveLoginUser(RuntimeEnvironment.getApplication(), login.getData());
        return login.getData().getUserInfo().getId();
    }

    /** The phone has the Alipay and WeChat apps. */
    public static void installPayApps() {
        for (String pkg : new String[]{"com.eg.android.AlipayGphone", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** The start of an MP4 of that many seconds: its movie header, which holds the duration. */
    public static byte[] mp4(int seconds) {
        // One 32-byte mvhd box: size, type, version and flags, creation and modification time,
        // time scale 1000, duration in those units. mp4(3) stores 3000.
        ByteBuffer mvhd = ByteBuffer.allocate(32).putInt(32).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(seconds * 1000);
        // Wraps it in a moov box of 8 + 32 = 40 bytes.
        return ByteBuffer.allocate(8 + 32).putInt(40).put("moov".getBytes()).put(mvhd.array()).array();
    }

    /** The host's media reader, which reads no files in Robolectric: this one reads an MP4's duration from its header. */
    @Implements(MediaMetadataRetriever.class)
    public static class Mp4Metadata extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
        }

        @Implementation
        @Override
        protected String extractMetadata(int keyCode) {
            try {
                ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath()));
                // Starts at 4 because a box type follows its 4-byte size; i + 24 bounds the read
                // of the duration at i + 20. Any key but the duration gives null.
                for (int i = 4; keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION && i + 24 <= mp4.limit(); i++) {
                    if (mp4.getInt(i) == ByteBuffer.wrap("mvhd".getBytes()).getInt()) {
                        // Time scale sits at i + 16 and duration at i + 20, read unsigned;
                        // milliseconds are duration * 1000 / scale, e.g. 3000 * 1000 / 1000 =
                        // 3000.
                        return String.valueOf((mp4.getInt(i + 20) & 0xffffffffL) * 1000 / mp4.getInt(i + 16));
                    }
                }
            } catch (IOException ignored) {
                // not a file this phone has
            }
            return null;
        }
    }
}
