/*
 * Shows the cache size and the on/off icons for the message and video preferences. It also opens
 * the password screen, clears the cache and logs out. The message switch is local only: its Prefs
 * flag and icon flip together at once. The video switch asks the server first and flips
 * "video_state" only in onSuccess. Cache clearing and logout both pass through one confirm dialog
 * whose action string picks the branch. A code 1000 reply and logout both post event bus messages
 * that make onUserEvent finish this page.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.app.resources.R;
import com.app.resources.app.MyApplication;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.CacheUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.app.resources.layout.MessageDialog;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseFragmentActivity implements ApiRequest.ResultCallback {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.cache)
    TextView mCacheSize;
    @BindView(R.id.message_switch)
    ImageView messageSwitch;
    @BindView(R.id.video_switch)
    ImageView mVideoSwitch;
    @BindView(R.id.main_view)
    ViewGroup mView;

    /**
     * Label text for the cache size. It becomes "0" whenever measuring throws.
     */
    String cacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Marks this page in the shared static AppState.currentPage.
        AppState.currentPage = "SettingActivity";
        titleName.setText("设置");
        // Measuring the cache can throw. The page then shows "0" instead of failing to open.
        try {
            cacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            cacheSize = "0";
            e.printStackTrace();
        }

        mCacheSize.setText(cacheSize);
        // Retry resends the video request with the same mapping as the click handler: stored true
        // sends 0, stored false sends 1.
        layoutHelper.init(SettingActivity.this, mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                String userId =Prefs.getString(SettingActivity.this, "userId", "");
                Boolean videoState= Prefs.getBoolean(SettingActivity.this, "video_state", true);

                if (videoState){
                    ApiService.setVideoDisturb(SettingActivity.this,SettingActivity.this,Integer.valueOf(userId),0);
                }else {
                    ApiService.setVideoDisturb(SettingActivity.this,SettingActivity.this,Integer.valueOf(userId),1);
                }
            }
        });

        // Both preferences default to true, so with nothing stored both icons show open.
        Boolean messageState = Prefs.getBoolean(this, "message_state", true);
        Boolean videoState = Prefs.getBoolean(this, "video_state", true);

        if (messageState) {
            messageSwitch.setImageResource(R.drawable.open_icon);
        } else {
            messageSwitch.setImageResource(R.drawable.close_icon);
        }

        if (videoState) {
            mVideoSwitch.setImageResource(R.drawable.open_icon);
        } else {
            mVideoSwitch.setImageResource(R.drawable.close_icon);
        }
    }

    @OnClick({R.id.icon_back, R.id.cache_view, R.id.message_view, R.id.video_view, R.id.exit_view, R.id.update_pwd})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.update_pwd:
                Intent intent = new Intent(this, UpdatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.video_view:
                String userId =Prefs.getString(this, "userId", "");
                // video_state is not flipped here. It flips in onSuccess only after the server
                // accepts, so a failed request leaves the icon and preference as they were.
                Boolean videoState= Prefs.getBoolean(this, "video_state", true);

                // The value sent is the opposite of the stored state: true sends 0 and false sends
                // 1.
                if (videoState){
                    ApiService.setVideoDisturb(this,this,Integer.valueOf(userId),0);
                }else {
                    ApiService.setVideoDisturb(this,this,Integer.valueOf(userId),1);
                }
                // The loading view stays until onSuccess or onError calls showContent.
                layoutHelper.showLoading();
                break;
            case R.id.message_view:
                // Message switch. The icon and stored flag flip together with no server call.
                Boolean enable = Prefs.getBoolean(this, "message_state", true);

                if (enable) {
                    messageSwitch.setImageResource(R.drawable.close_icon);
                    Prefs.put(this, "message_state", false);
                } else {
                    messageSwitch.setImageResource(R.drawable.open_icon);
                    Prefs.put(this, "message_state", true);
                }
                break;
            case R.id.cache_view:
                showConfirmDialog("确定要清空缓存吗?", "cache");
                break;
            case R.id.exit_view:
                showConfirmDialog("确定要退出登录吗?", "exit");
                break;
        }
    }

    //确认对话框
    public void showConfirmDialog(String message, final String action) {
        // Builds a two-button dialog. Action "cache" clears the cache, and any other value logs
        // out. Cancel only closes the dialog.
        MessageDialog.Builder builder = new MessageDialog.Builder(SettingActivity.this);
        builder.setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action.equals("cache")) {
                            CacheUtils.clearCache(SettingActivity.this);
                            try {
                                // The size is measured again after clearing so the label shows
                                // what remains. "first_open" is also set to false.
                                cacheSize = CacheUtils.getCacheSize(SettingActivity.this);
                            } catch (Exception e) {
                                cacheSize = "0";
                                e.printStackTrace();
                            }
                            Prefs.put(SettingActivity.this, "first_open", false);
                            mCacheSize.setText(cacheSize);
                        } else {
                            String userId = Prefs.getString(SettingActivity.this, "userId", "");
                            // The logout reply is not awaited. The page finishes and the stored
                            // login is cleared right away, and any reply is handled in onSuccess.
                            ApiService.exitLogin(SettingActivity.this, SettingActivity.this, userId, 2);
                            SettingActivity.this.finish();
                            AppUtils.logout(SettingActivity.this);
                            EventBus.getDefault().post(new MessageEvent("EXIT"));
                        }
                        // Runs after either branch. On logout, finish has already been requested
                        // by this point.
                        dialog.dismiss();
                    }

                }).setNegativeButton("取消");
        builder.create().show();
    }

    @Override
    public void onSuccess(String tag, String response) {
        // Video reply. Only on success are the stored state and icon flipped, reading the state
        // fresh from Prefs. On failure the server message is shown, and code 1000 also opens
        // login, posts "overtime" and clears the stored login.
        if (tag.equals(ApiService.videoDisturbUrl)) {
            BaseResult result = new Gson().fromJson(response, BaseResult.class);
            if (result.isSucceed()) {
                Boolean videoState = Prefs.getBoolean(this, "video_state", true);

                if (videoState) {
                    mVideoSwitch.setImageResource(R.drawable.close_icon);
                    Prefs.put(this, "video_state", false);
                } else {
                    mVideoSwitch.setImageResource(R.drawable.open_icon);
                    Prefs.put(this, "video_state", true);
                }
            } else {
                Toast.makeText(SettingActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getCode() == 1000) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
            // Runs on both outcomes so the loading view from the click or from retry is removed.
            layoutHelper.showContent();
        } else if (tag.equals(ApiService.exitLoginUrl)) {
            // This reply arrives after the dialog has already asked the page to finish, and the
            // failure toast uses MyApplication.context.
            BaseResult result = new Gson().fromJson(response, BaseResult.class);
            if (result.isSucceed()) {
                Log.e("exit", "退出登录");
            } else {
                Toast.makeText(MyApplication.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getCode() == 1000) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                }
            }
        }
    }

    @Override
    public void onError(String tag, String response) {
        // Every tag, including the logout request, shows the raw response text and restores the
        // content view.
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        layoutHelper.showContent();
    }

    /**
     * Runs on the main thread. "overtime" and "EXIT" both finish this page, and "SettingActivity"
     * opens recharge through AppUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserEvent(MessageEvent event) {
        if (event.getMessage().equals("SettingActivity")) {
            AppUtils.openRecharge(this);
        } else if (event.getMessage().equals("overtime")) {
            finish();
        } else if (event.getMessage().equals("EXIT")) {
            finish();
        }
    }
}
