package mabeijianxi.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import mabeijianxi.camera.model.MediaRecorderConfig;

import java.io.File;

/**
 * Stand-in for the mabeijianxi small-video recorder screen: records through the system camera
 * (ACTION_VIDEO_CAPTURE, limited to the config's longest time) into the app's cache and answers
 * result code 1 with the file path under "video_uri"; anything else answers RESULT_CANCELED.
 */
public class MediaRecorderActivity extends Activity {

    private static final String CONFIG_KEY = "media_recorder_config_key";

    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getCacheDir(), "video");
        dir.mkdirs();
        videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        MediaRecorderConfig config = (MediaRecorderConfig) getIntent().getSerializableExtra(CONFIG_KEY);
        if (config != null && config.getRecordTimeMax() > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.getRecordTimeMax() / 1000);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && videoFile.length() > 0) {
            setResult(1, new Intent().putExtra("video_uri", videoFile.getPath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
