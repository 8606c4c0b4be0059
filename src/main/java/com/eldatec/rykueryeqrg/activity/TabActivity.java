/*
 * Runs the app's main screen: a RadioGroup of four badge buttons swaps a new fragment into
 * R.id.container for whichever tab is checked. On creation it reads the stored Rong token and user
 * id and connects to RongIM. It also starts a version check, sends AppState.clientId with the user
 * id, and registers for the unread counts that drive the message tab badge. Server replies reach
 * onSuccess and are told apart by tag: a new Rong token is saved and used to reconnect, a version
 * result goes to UpdateUtil, and a code 1000 failure on the token request sends the user to login.
 * EventBus messages and a quick double back press end the activity.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.util.DeviceUtil;
import com.eldatec.rykueryeqrg.util.UpdateUtil;
import com.app.resources.fragment.HomeFragment;
import com.app.resources.fragment.MessageFragment;
import com.app.resources.fragment.PersonalFragment;
import com.app.resources.fragment.VideoRecodeFragment;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.BadgeRadioButton;
import com.eldatec.rykueryeqrg.vo.AppVersionData;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.LoginUserData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 应用主页，包含四个tab
 */

public class TabActivity extends BaseFragmentActivity implements ApiRequest.ResultCallback, IUnReadMessageObserver {
    /**
     * Bound in onCreate by TabActivity_ViewBinding; its checked id decides which fragment the
     * listener in initTabs shows.
     */
    @BindView(R.id.tab_view)
    RadioGroup radioGroup;
    @BindView(R.id.mt_foot_home)
    BadgeRadioButton homeRadio;
    @BindView(R.id.mt_foot_message)
    BadgeRadioButton messageRadio;
    @BindView(R.id.mt_foot_personal)
    BadgeRadioButton meRadio;
    @BindView(R.id.mt_foot_recode)
    BadgeRadioButton recodeRadio;

    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show the hint, since now minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        // Must run before initTabs, which uses the bound radio buttons right away.
        ButterKnife.bind(this);
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Records this screen as the current page in the shared AppState.
        AppState.currentPage = "TabActivity";
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer added in initTabs so RongIM stops calling onCountChanged on a
        // destroyed activity.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
    }


    private void initTabs() {
        // The token falls back to "" and the user id to "0" when nothing is stored.
        String token = Prefs.getString(this, "rong_token", "");
        String userId = Prefs.getString(this, "userId", "0");
        // 连接融云
        connectRongIM(token);
        // The reply comes back to onSuccess under the versionUpdateUrl tag.
        ApiService.checkVersion(this, this, DeviceUtil.getVersionCode(this));
        // Without a login "userId" is missing and the default "0" is sent; the server answers
        // with code 1000.
        ApiService.saveToken(this, this, Integer.valueOf(userId), AppState.clientId);

        // 监听所有的未读消息
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
        // Registers this activity for unread counts over the five listed conversation types until
        // onDestroy; onCountChanged updates the message tab badge.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);

        // The button is checked before the listener is attached, so no change callback fires here;
        // showHomeTab is called directly to fill the container on first display.
        homeRadio.setChecked(true);
        showHomeTab();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each switch builds a new fragment instance; no fragment is reused between
                // switches.
                if (checkedId == R.id.mt_foot_home) {
                    showHomeTab();
                } else if (checkedId == R.id.mt_foot_message) {
                    showMessageTab();
                } else if (checkedId == R.id.mt_foot_personal) {
                    showPersonalTab();
                } else if (checkedId == R.id.mt_foot_recode) {
                    showRecodeTab();
                }
            }
        });
    }

    public void showHomeTab() {
        HomeFragment fragment = new HomeFragment();
        // replace removes whatever fragment is in R.id.container, so only one tab fragment is
        // attached at a time; commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


    public void showMessageTab() {
        MessageFragment messageFragment = new MessageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, messageFragment).commit();
    }

    public void showPersonalTab() {
        PersonalFragment fragment = new PersonalFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void showRecodeTab() {
        VideoRecodeFragment fragment = new VideoRecodeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * 未读消息监听回调
     *
     * @param count 未读消息数
     */
    @Override
    public void onCountChanged(int count) {
        // Any count of 0 or less clears the badge; a count of 3 shows 3 on the message button.
        if (count > 0) {
            messageRadio.setmNum(count);
        } else {
            messageRadio.clearNum();
        }
    }

    /**
     * 连接融云
     */
    private void connectRongIM(String token) {
        // On success setRongUserInfo builds the current user from Prefs, not from the id RongIM
        // reports.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                setRongUserInfo(userId);
            }

            // A bad token asks the server for a new token; the activity's onSuccess then reconnects
            // with it. Any other connect error keeps the token: a new one would fail the same way.
            @Override
            public void onTokenIncorrect() {
                // Reads the same three stored profile values as setRongUserInfo; the reply is
                // handled in onSuccess under the rongCloudTokenUrl tag.
                String photoUrl = Prefs.getString(TabActivity.this, "photoUrl", "");
                String userId = Prefs.getString(TabActivity.this, "userId", "");
                String nickName = Prefs.getString(TabActivity.this, "nikename", "");
                // 重新申请token
                ApiService.getRongCloudToken(TabActivity.this, TabActivity.this, userId, nickName, photoUrl);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            public void setRongUserInfo(String connectedUserId) {
                String photoUrl = Prefs.getString(TabActivity.this, "photoUrl", "");
                String userId = Prefs.getString(TabActivity.this, "userId", "");
                String nickName = Prefs.getString(TabActivity.this, "nikename", "");
                // 设置当前用户信息
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setCurrentUserInfo(
                            new UserInfo(userId, nickName, Uri.parse(photoUrl)));
                }
                // 设置在消息中携带用户信息
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }
        });
    }

    @Override
    public void onSuccess(String tag, String response) {
        // The tag is the ApiService constant of the request that answered, which is how the three
        // replies are told apart.
        if (ApiService.rongCloudTokenUrl.equals(tag)) {
            // Gson parses any Date fields in the reply using this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // 请求融云token 返回
            LoginUserData loginUserData = gson.fromJson(response, LoginUserData.class);
            // A success with null data or an empty token keeps the old token and makes no new
            // connection.
            if (loginUserData.isSucceed()) {
                if (loginUserData.getData() != null) {
                    String rongToken = loginUserData.getData().getToken();
                    if (!TextUtils.isEmpty(rongToken)) {
                        Prefs.put(this, "rong_token", rongToken);
                        // 连接融云
                        connectRongIM(rongToken);
                    }
                }
            } else {
                Toast.makeText(this, loginUserData.getMessage(), Toast.LENGTH_SHORT).show();
                // For code 1000 the login screen opens, the "overtime" event makes subscribed
                // activities (this one included, in onUserEvent) finish, and AppUtils.logout runs.
                if (loginUserData.getCode() == 1000) {
                    this.startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
            }
        } else if (ApiService.saveTokenUrl.equals(tag)) {
            Gson gson = new Gson();
            BaseResult result = gson.fromJson(response, BaseResult.class);
            if (result.isSucceed()) {
            }
        } else if (tag.equals(ApiService.versionUpdateUrl)) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // Only a successful reply that carries data hands its version to
            // UpdateUtil.checkUpdate.
            AppVersionData versionData = gson.fromJson(response, AppVersionData.class);
            if (versionData.isSucceed() && versionData.getData() != null) {
                UpdateUtil.checkUpdate(this, versionData.getData().getVersion());
            }
        }
    }

    @Override
    public void onError(String tag, String message) {
        // A failed request of any tag only shows the message; none of the start-up requests is
        // sent again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses at 10000 ms and 11500 ms are 1500 apart, not over 2000, so the second one
            // exits; a 2500 ms gap shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                String userId = Prefs.getString(this, "userId", "");
                // Sends a logout request with the stored user id and the value 2, then closes the
                // activity and ends the process.
                ApiService.exitLogin(this, this, userId, 2);
                finish();
                System.exit(0);
            }
            // Both branches consume the back key, so the default back handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        // UpdatePwdActivity posts "EXIT" after a password change, and this branch then opens the
        // login screen. "overtime" only finishes the activity, because the code 1000 path that
        // posts it has already opened login.
        if (event.getMessage().equals("EXIT")) {
            this.startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (event.getMessage().equals("TabActivity")) {
            AppUtils.openRecharge(this);
        } else if (event.getMessage().equals("overtime")) {
            finish();
        }
    }

}
