/*
 * Starts the system camera or picker through a ResultFragment with no view, which carries the
 * intent, options and callback, starts the intent in onCreate and removes itself when the result
 * comes back. openCamera points the camera at a new file under cache/picture exposed through the
 * app's FileProvider; openAlbum asks for images or videos. On success the list begins with the
 * preselected items, adds the captured file or a copy of each picked item, is cut to the limit and
 * handed to the callback.
 */
package com.eldatec.rykueryeqrg.pictureselect.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.b.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 用系统相机拍照、从系统相册选图或视频。结果复制到应用缓存目录，连同设置里已选的项
 * （不超过上限）交给回调。结果经一个不显示的 Fragment 收回，调用方不必转发 onActivityResult。
 */
public class PictureSelector {

    public interface PictureSelectCallback {
        void onSelected(List<LocalMedia> media);
    }

    /**
     * Created lazily and shared; options set on it remain for later calls until replaced.
     */
    private static PictureSelector instance;
    /**
     * Defaults: images, multi-select on, no limit.
     */
    private PictureOptions options = new PictureOptions();

    public static PictureSelector getInstance() {
        if (instance == null) {
            instance = new PictureSelector();
        }
        return instance;
    }

    public PictureSelector setOptions(PictureOptions options) {
        this.options = options;
        return this;
    }

    public void openCamera(Activity activity, PictureSelectCallback callback) {
        File file = newFile(activity, ".jpg");
        // getUriForFile throws unless a provider with authority packageName.fileprovider is
        // declared with a path covering cache/picture.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, file, callback);
    }

    public void openAlbum(Activity activity, PictureSelectCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(options.type == 2 ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.multiSelect && options.limit() != 1);
        start(activity, intent, null, callback);
    }

    private void start(Activity activity, Intent intent, File cameraFile, PictureSelectCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.cameraFile = cameraFile;
        // The options are captured at call time, so a later setOptions does not alter a pending
        // request.
        fragment.options = options;
        fragment.callback = callback;
        // commit runs asynchronously, so the fragment's onCreate, and with it the intent, starts
        // after this method returns.
        activity.getFragmentManager().beginTransaction().add(fragment, "picture_select").commit();
    }

    static File newFile(Activity activity, String ext) {
        File dir = new File(activity.getCacheDir(), "picture");
        dir.mkdirs();
        // Names come from System.nanoTime, with the extension passed by the caller.
        return new File(dir, System.nanoTime() + ext);
    }

    /** 发出 intent 并接收结果 */
    public static class ResultFragment extends Fragment {
        Intent intent;
        File cameraFile;
        PictureOptions options;
        PictureSelectCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                // Request code 1 is the only one used, so onActivityResult does not check it.
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Removed before anything else, so it goes away on cancel too; commitAllowingStateLoss
            // avoids an exception if the activity state is already saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Cancelled or failed requests never reach the callback.
            if (resultCode != Activity.RESULT_OK || callback == null) {
                return;
            }
            // Preselected items go first, so they survive the trim below.
            List<LocalMedia> result = new ArrayList<>(options.selectedMedia);
            try {
                if (cameraFile != null) {
                    // The camera already wrote to cameraFile, so its path is used without copying.
                    result.add(new LocalMedia(cameraFile.getPath()));
                } else if (data != null) {
                    // Several picks arrive as ClipData; a single pick may arrive only through
                    // getData.
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            result.add(copy(clip.getItemAt(i).getUri()));
                        }
                    } else if (data.getData() != null) {
                        result.add(copy(data.getData()));
                    }
                }
            } catch (Exception e) {
                // Any copy failure drops the whole selection, preselected items included, and the
                // callback is not called.
                e.printStackTrace();
                return;
            }
            int limit = options.limit();
            if (limit > 0 && result.size() > limit) {
                // Cuts from the end: with 2 preselected items, 4 picks and a limit of 3, the
                // callback gets the 2 preselected items and the first pick.
                result = new ArrayList<>(result.subList(0, limit));
            }
            callback.onSelected(result);
        }

        private LocalMedia copy(Uri uri) throws Exception {
            // Each picked item is copied into cache/picture so the result holds a file path rather
            // than a content uri.
            File file = newFile(getActivity(), options.type == 2 ? ".mp4" : ".jpg");
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return new LocalMedia(file.getPath());
        }
    }
}
