/*
 * Shows one video full screen with a system media controller and a replay overlay. onCreate reads
 * the URL and wires the controller, the completion listener and the overlay, or finishes when the
 * URL is rejected. onStart loads the path and starts playback. onStop saves the position and
 * releases the player. onResume seeks back to that saved position once. Completion shows the
 * overlay, and tapping it starts playback again.
 */
package com.eldatec.rykueryeqrg.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import mabeijianxi.camera.a.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays the video whose URL is passed as the "videoUrl" extra, keeping the playback position
 * across stop and restart.
 */
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    @BindView(R.id.iv_play)
    ImageView mPlay;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    private MediaController mediaController;
    private String videoUrl;
    /**
     * -1 means there is nothing to restore. onStop stores a position, and onResume consumes it
     * once and resets it to -1.
     */
    private int savedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView, so the window is translucent behind the
        // status bar from its first layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        initPlayer();
    }

    public void initPlayer() {
        AppState.currentPage = "VideoPlayActivity";
        videoUrl = getIntent().getStringExtra("videoUrl");
        if (StringUtils.b(videoUrl)) {        // 判断路径是否有效
            // After finish() the activity still runs onStart, so it still calls setVideoPath with
            // this path.
            finish();
        } else {
            // 创建控制屏幕控制器
            mediaController = new MediaController(this);
            // On completion the play overlay appears. Its click handler below calls start again,
            // which replays the clip from the beginning.
            mVideoView.setOnCompletionListener(this);                   // 响应函数，播放完毕触发
            mVideoView.setMediaController(mediaController);
            mPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoView.start();
                    mPlay.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void onStart() {
        // Every onStart sets the path again and starts playback from the beginning, because
        // onStop released the player; onResume then seeks to the saved position.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoView.setVideoPath(videoUrl);  // 加载视频路径
                mVideoView.start();
            }
        });

        // onStart runs on the main thread, so the runnable above executes at once. The path is set
        // and playback starts before super.onStart returns.
        super.onStart();
    }

    @Override
    public void onStop() {
        // Read before stopPlayback, because stopping releases the player and the position could no
        // longer be read.
        savedPosition = mVideoView.getCurrentPosition();        // 获取播放进度，并记住位置
        mVideoView.stopPlayback();                              // 释放视频资源
        super.onStop();
    }

    @Override
    public void onResume() {
        if (savedPosition >= 0) {
            // The seek happens after onStart has already restarted playback, so the clip resumes
            // at the saved point. The reset stops a later onResume from seeking again.
            mVideoView.seekTo(savedPosition);
            savedPosition = -1;
        }
        super.onResume();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Bound by ButterKnife to left_back only, so the default branch is never reached through that
     * binding.
     */
    @OnClick(R.id.left_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the main thread. A message equal to this page's name opens recharge, and "overtime"
     * closes the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserEvent(MessageEvent userEvent) {
        if (userEvent.getMessage().equals("VideoPlayActivity")) {
            AppUtils.openRecharge(this);
        } else if (userEvent.getMessage().equals("overtime")) {
            finish();
        }
    }
}
