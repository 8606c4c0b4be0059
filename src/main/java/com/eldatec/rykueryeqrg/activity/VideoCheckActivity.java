/*
 * Runs the video-verification screen: the user records or picks a short clip, uploads it to
 * storage, and reports it to the server. showMediaChooser leads either to the recorder (after the
 * storage permission check, ending in onActivityResult) or to the album picker
 * (pictureSelectCallback with its 2–20 second check). Both paths set videoPath and then request a
 * storage token. onSuccess routes each server response by tag. The token response uploads the file
 * at videoPath with QiniuUploader and then calls changeVideoUrl. That response stores certed "2"
 * and the new videoUrl in Prefs and redraws the screen through refreshCertState. layoutHelper
 * shows a loading state while requests run, and each ending path puts the content back.
 */
package com.eldatec.rykueryeqrg.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.PictureSelectConfigs;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.QiniuUploader;
import com.eldatec.rykueryeqrg.layout.ActionSheetDialog;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.pictureselect.core.PictureOptions;
import com.eldatec.rykueryeqrg.pictureselect.core.PictureSelector;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.QiNiuToken;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mabeijianxi.camera.MediaRecorderActivity;
import mabeijianxi.camera.model.MediaRecorderConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCheckActivity extends BaseActivity implements ApiRequest.ResultCallback {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_title)
    TextView mRightTitle;
    @BindView(R.id.check_video)
    ImageView mCheckVideo;
    @BindView(R.id.btn_check_video)
    TextView mBtnCheckVideo;
    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.use_video_view)
    FrameLayout mUseVideoView;
    @BindView(R.id.use_photo)
    ImageView mUseVideo;
    /**
     * Set by album selection or the recorder result, then read later when the token response
     * arrives. A new selection made before that response replaces the file that gets uploaded.
     */
    private String videoPath;

    /**
     * Extra key under which the recorder configuration is passed to MediaRecorderActivity.
     */
    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";

    /**
     * Request code that onRequestPermissionsResult matches to restart recordVideo.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_check);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because initView and refreshCertState write to the bound
        // views.
        initView();
    }

    private void initView() {
        AppState.currentPage = "VideoCheckActivity";
        titleName.setText("视频认证");
        refreshCertState();
        // Retry re-sends only changeVideoUrl, not the token request or the upload. It reuses
        // AppState.uploadedFileWithKeyUrl and the stored videoUrl as they are at that moment.
        layoutHelper.init(this, mView, true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                String userId = Prefs.getString(VideoCheckActivity.this, "userId", "");
                String videoUrl = Prefs.getString(VideoCheckActivity.this, "videoUrl", "");
                // Needs a numeric userId in Prefs. With the empty default, Integer.valueOf throws
                // NumberFormatException.
                ApiService.changeVideoUrl(VideoCheckActivity.this, VideoCheckActivity.this,
                        Integer.valueOf(userId), AppState.uploadedFileWithKeyUrl, videoUrl);
            }
        });
    }


    public void showMediaChooser() {
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        String[] buttons = new String[]{"拍摄", "选择录像"};
        dialog.setItems(buttons);
        dialog.show();


        dialog.setOnItemClickListener(new ActionSheetDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int position) {
                // Index 0 starts recording. Any other index opens the album picker.
                if (position == 0) {
                    recordVideo();
                } else {
                    PictureOptions options = PictureSelectConfigs.avatarConfig();
                    PictureSelector.getInstance()
                            .setOptions(options)
                            .openAlbum(VideoCheckActivity.this, pictureSelectCallback);
                }
                // The sheet is dismissed after either choice. The recorder and album screens open
                // on top of it.
                dialog.dismiss();
            }
        });
    }

    private PictureSelector.PictureSelectCallback pictureSelectCallback = new PictureSelector.PictureSelectCallback() {
        @Override
        public void onSelected(List<com.yalantis.ucrop.b.LocalMedia> selectList) {
            // Only the first selected item is used, so an empty list would throw
            // IndexOutOfBoundsException.
            videoPath = selectList.get(0).h();
            // Durations are whole seconds, truncated. For example, 1999 ms gives 1 and is
            // rejected, 19999 ms gives 19 and is accepted, and 20000 ms gives 20 and is rejected.
            int duration = getVideoDuration(videoPath);
            if (duration >= 2) {
                if (duration < 20) {
                    ApiService.getStorageToken(VideoCheckActivity.this, VideoCheckActivity.this);
                    // The loading state stays until onSuccess, the upload callback or onError
                    // calls showContent.
                    layoutHelper.showLoading();
                } else {
                    Toast.makeText(VideoCheckActivity.this, "请选择小于20秒钟的视频", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(VideoCheckActivity.this, "视频文件必须大于2秒钟", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Reads the duration metadata, a string in milliseconds, and integer-divides it by 1000. For
     * example, "5400" becomes 5. The retriever is released before parsing, because only the string
     * is needed.
     */
    private int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Integer.valueOf(duration) / 1000;
    }

    /**
     * The ButterKnife binding calls this for all four ids, so the method branches on getId().
     */
    @OnClick({R.id.icon_back, R.id.right_title, R.id.use_video_view, R.id.btn_check_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            // btn_check_video falls through to right_title: the empty-state button and the
            // "change" title both open the chooser.
            case R.id.btn_check_video:
            case R.id.right_title: {
                showMediaChooser();
                break;
            }
            case R.id.use_video_view: {
                // Plays whatever URL is currently stored, which onSuccess updates after a
                // successful changeVideoUrl.
                String videoUrl = Prefs.getString(this, "videoUrl", AppState.defaultValue);
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("videoUrl", videoUrl);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }

    /**
     * A certed value of 1 or 2 shows the existing video's thumbnail from photoUrl and the "change"
     * title action. Any other integer shows the empty state with the check button. certed must
     * hold an integer string, or Integer.valueOf throws.
     */
    public void refreshCertState() {
        String certed = Prefs.getString(this, "certed", AppState.defaultValue);
        String photoUrl = Prefs.getString(this, "photoUrl", AppState.defaultValue);
        if (Integer.valueOf(certed) == 1 || Integer.valueOf(certed) == 2) {
            mUseVideoView.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, photoUrl, mUseVideo);
            mCheckVideo.setVisibility(View.GONE);
            mBtnCheckVideo.setVisibility(View.GONE);
            mRightTitle.setVisibility(View.VISIBLE);
            mRightTitle.setText("更改");
        } else {
            mUseVideoView.setVisibility(View.GONE);
            mCheckVideo.setVisibility(View.VISIBLE);
            mBtnCheckVideo.setVisibility(View.VISIBLE);
            mRightTitle.setVisibility(View.GONE);
        }
    }


    /**
     * 动态申请录视频的权限
     */
    public void recordVideo() {
        // The request does not block: the recorder starts from onRequestPermissionsResult once the
        // permission is granted, and not after a denial.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return;
        }

        MediaRecorderConfig config = new MediaRecorderConfig.Builder()
                .a(false)
                .g(480)
                .f(360)
                .d(6000)
                .b(20)
                .c(8)
                .a(1)
                .e(1500)
                .a();
        // Request code 0 is used here, but onActivityResult ignores the request code and checks
        // only the result code.
        Intent intent = new Intent(this, MediaRecorderActivity.class);
        intent.putExtra(MEDIA_RECORDER_CONFIG_KEY, config);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, READ_EXTERNAL_STORAGE, is checked, since that is the permission
        // recordVideo tests.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recordVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 continues to the upload. RESULT_OK (-1), RESULT_CANCELED (0) and any
        // other code are ignored, and in that case no loading state is shown.
        if (resultCode == 1) {
            videoPath = data.getStringExtra("video_uri");
            // The recorded file path becomes videoPath, and then the same token-and-upload path as
            // album selection runs.
            ApiService.getStorageToken(this, this);
            layoutHelper.showLoading();
        }
    }

    @Override
    public void onSuccess(String tag, String result) {
        // Tags are the request URLs from ApiService. This is how one callback tells the token
        // response from the changeVideoUrl response.
        if (tag.equals(ApiService.storageTokenUrl)) {
            QiNiuToken token = new Gson().fromJson(result, QiNiuToken.class);
            if (token.isSucceed()) {
                if (token.getData() != null) {
                    final String uploadToken = token.getData().getUploadToken();
                    String url = token.getData().getUrl();
                    QiniuUploader qiniuUploader = new QiniuUploader();
                    // The file is read from videoPath as it is when the token arrives, not when
                    // the request was sent.
                    qiniuUploader.uploadFileWithKey(url, new File(videoPath), uploadToken, new QiniuUploader.UploadCallback() {
                        @Override
                        public void onUploaded(String result) {
                            // Only a result of "0" continues to changeVideoUrl; any other result
                            // tells the user and hides the loading state.
                            if (result.equals("0")) {
                                String userId = Prefs.getString(VideoCheckActivity.this, "userId", "");
                                String videoUrl = Prefs.getString(VideoCheckActivity.this, "videoUrl", "");
                                ApiService.changeVideoUrl(VideoCheckActivity.this, VideoCheckActivity.this,
                                        Integer.valueOf(userId), AppState.uploadedFileWithKeyUrl, videoUrl);
                            } else {
                                Toast.makeText(VideoCheckActivity.this, "视频上传失败", Toast.LENGTH_SHORT).show();
                                layoutHelper.showContent();
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(this, token.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 sends the user to login and posts "overtime". This activity's
                // onUserEvent then finishes it, and the same event reaches any other subscribed
                // pages.
                if (token.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
                layoutHelper.showContent();
            }
        } else if (tag.equals(ApiService.changeVideoUrlUrl)) {
            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
            if (baseResult.isSucceed()) {
                Toast.makeText(this, "视频上传成功,等待审核", Toast.LENGTH_SHORT).show();
                // certed "2" makes refreshCertState switch to the uploaded view. The new videoUrl
                // feeds the play action and later retries.
                Prefs.put(this, "certed", "2");
                Prefs.put(this, "videoUrl", AppState.uploadedFileWithKeyUrl);
                refreshCertState();
                layoutHelper.showContent();
            } else {
                Toast.makeText(this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                layoutHelper.showContent();
            }
        }
    }

    @Override
    public void onError(String tag, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Errors for any other tag only show the toast and leave the layout as it is.
        if (tag.equals(ApiService.changeVideoUrlUrl) || tag.equals(ApiService.storageTokenUrl)) {
            // A changeVideoUrl or token failure hides the loading layout.
            layoutHelper.showContent();
        }
    }

    /**
     * Runs on the main thread. A message equal to this page's name opens recharge, and "overtime"
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserEvent(MessageEvent userEvent) {
        if (userEvent.getMessage().equals("VideoCheckActivity")) {
            AppUtils.openRecharge(this);
        } else if (userEvent.getMessage().equals("overtime")) {
            finish();
        }
    }
}
