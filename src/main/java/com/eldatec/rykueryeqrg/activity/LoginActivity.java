/*
 * Shows a login screen that accepts either an 11-character mobile number with a password or an
 * openid from QQ or WEIXIN authorization through UMShareAPI, and sends the chosen credential to
 * ApiService.login with empty strings in the other slots. The field loginType records which path
 * was last started, and the matching openid field keeps its value, so both the retry listener and
 * onSuccess can repeat or continue that path. Replies arrive through ApiRequest.ResultCallback.
 * onSuccess parses the JSON into LoginUserData, then sends a user whose isNext is 1 to
 * RegistInfoActivity, or saves the user and opens TabActivity or GreetActivity. A "SUCCESS"
 * MessageEvent also closes the screen.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.LoginUser;
import com.eldatec.rykueryeqrg.vo.LoginUserData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements ApiRequest.ResultCallback {

    /**
     * Openid from the last completed QQ authorization, kept so that a retry or the hand-off to
     * RegistInfoActivity reuses it without authorizing again.
     */
    private String qqOpenId;
    private String wxOpenId;
    @BindView(R.id.et_mobile)
    EditText mUserName;
    @BindView(R.id.et_pwd)
    EditText mPwd;
    @BindView(R.id.main_view)
    ViewGroup mView;
    /**
     * Holds "mobile", "qq" or "wx" and is set just before each login request; it stays null until
     * the first mobile click or completed authorization, and both onRetry and onSuccess read it.
     */
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppUtils.setStatusBar(this);
        // Binding must come after setContentView so that the bound views exist, and before
        // setupStatusView, which hands mView to layoutHelper.
        ButterKnife.bind(this);
        setupStatusView();
    }

    private void setupStatusView() {
        // The retry repeats whichever login loginType names; as the calls in this class fill them,
        // ApiService.login takes its strings in the order mobile, WEIXIN openid, QQ openid,
        // password.
        layoutHelper.init(this, mView, true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                if (loginType.equals("mobile")) {
                    loginWithMobile();
                } else if (loginType.equals("qq")) {
                    ApiService.login(LoginActivity.this, LoginActivity.this, "", "", qqOpenId, "");
                } else if (loginType.equals("wx")) {
                    ApiService.login(LoginActivity.this, LoginActivity.this, "", wxOpenId, "", "");
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filling the field in onResume rather than onCreate means a "userName" value written to
        // Prefs while this screen was paused still shows when the user returns.
        String userName = Prefs.getString(LoginActivity.this, "userName", "");
        if (!TextUtils.isEmpty(userName)) {
            mUserName.setText(userName);
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_regist, R.id.qq_login, R.id.wx_login, R.id.forget})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login: //登录
                AppUtils.hideKeyboard(LoginActivity.this);
                // Set before validation, so a later retry or login response is treated as a mobile
                // login.
                loginType = "mobile";
                loginWithMobile();
                break;
            case R.id.btn_regist: //注册
                intent = new Intent(this, RegistActivity.class);
                // Both this button and the forget button open RegistActivity, and only the "flag"
                // extra ("regist" or "forget") tells the two apart.
                intent.putExtra("flag", "regist");
                startActivity(intent);
                break;
            case R.id.forget:
                intent = new Intent(this, RegistActivity.class);
                intent.putExtra("flag", "forget");
                startActivity(intent);
                break;
            case R.id.wx_login: //微信登录
                // Loading shows before authorization starts; authListener restores content on
                // error or cancel, while on completion the login request's callbacks take over.
                layoutHelper.showLoading();
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qq_login:
                layoutHelper.showLoading();
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
        }
    }

    /**
     * loginType and the openids change only in onComplete, so a failed or cancelled authorization
     * leaves the previous login type in place for onRetry.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform.equals(SHARE_MEDIA.QQ)) {
                loginType = "qq";
                // Only the "openid" entry of the returned profile map is used; if the key is
                // absent, Map.get yields null and that null is sent.
                qqOpenId = data.get("openid");
                ApiService.login(LoginActivity.this, LoginActivity.this, "", "", qqOpenId, "");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                loginType = "wx";
                wxOpenId = data.get("openid");
                ApiService.login(LoginActivity.this, LoginActivity.this, "", wxOpenId, "", "");
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            layoutHelper.showContent();
            Toast.makeText(LoginActivity.this, "错误" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            layoutHelper.showContent();
            Toast.makeText(LoginActivity.this, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this activity result to finish the authorization that getPlatformInfo
        // started and to report it to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void loginWithMobile() {
        String userName = mUserName.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        // Only the length is checked: the trimmed entry must be exactly 11 characters, so a
        // 10-character entry shows this toast and sends nothing.
        if (TextUtils.isEmpty(userName) || userName.length() != 11) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // Loading shows only when a request is actually sent; validation failures leave the
            // content view as it was.
            layoutHelper.showLoading();
            ApiService.login(LoginActivity.this, LoginActivity.this, userName, "", "", pwd);
        }
    }

    @Override
    public void onSuccess(String url, String message) {
        // Only the login URL is handled; a response for any other URL reaching this callback is
        // ignored.
        if (url.equals(ApiService.loginUrl)) {
            // The pattern lets Gson parse date strings in the response into any Date fields of
            // LoginUserData.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            LoginUserData loginUserData = gson.fromJson(message, LoginUserData.class);
            if (loginUserData.isSucceed()) {
                LoginUser loginUser = loginUserData.getData();
                if (loginUser != null) {
                    // For a user whose isNext is 1, the screen opens RegistInfoActivity with the
                    // credentials of the current login type, neither saving the user nor
                    // finishing, so going back returns to this screen.
                    if (loginUserData.getData().getUserInfo().getIsNext() == 1) {//新用户
                        Intent intent = new Intent(LoginActivity.this, RegistInfoActivity.class);
                        if (loginType.equals("mobile")) {
                            intent.putExtra("type", "mobile");
                            // The password and user name come from the server response, not from
                            // the typed fields.
                            intent.putExtra("pwd", loginUser.getUserInfo().getPassword());
                            intent.putExtra("userName", loginUser.getUserInfo().getUserName());
                        } else if (loginType.equals("qq")) {
                            intent.putExtra("type", "qq");
                            intent.putExtra("qq_openId", qqOpenId);
                        } else if (loginType.equals("wx")) {
                            intent.putExtra("type", "wx");
                            intent.putExtra("wx_openId", wxOpenId);
                        }
                        LoginActivity.this.startActivity(intent);
                    } else {
                        if (loginUser != null) {
                            AppUtils.saveLoginUser(LoginActivity.this, loginUser);
                        }
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // If the stored "today_first" value equals AppUtils.getToday(), the user
                        // goes straight to TabActivity; any other value, including the empty
                        // default, leads to GreetActivity.
                        String today = AppUtils.getToday();
                        String today_first = Prefs.getString(LoginActivity.this, "today_first", "");
                        if(today_first.equals(today)){
                            startActivity(new Intent(LoginActivity.this, TabActivity.class));
                        }else{
                            startActivity(new Intent(LoginActivity.this, GreetActivity.class));
                        }

                        // Sent just before finish with the logged-in user's id and 0; onSuccess
                        // ignores its response because the URL is not the login URL.
                        ApiService.exitLogin(LoginActivity.this, LoginActivity.this, String.valueOf(loginUser.getUserInfo().getId()), 0);
                        finish();
                    }
                }
            } else {
                Toast.makeText(LoginActivity.this, loginUserData.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs after every login response that parsed, including the new-user branch and a
            // failure message from the server.
            layoutHelper.showContent();
        }
    }

    @Override
    public void onError(String url, String message) {
        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
        // Any failed request ends in the error state, from which layoutHelper's retry listener
        // re-runs the last login according to loginType.
        layoutHelper.showError();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent msgEvent) {
        // Delivered on the main thread; a message other than "SUCCESS" is ignored.
        if (msgEvent.getMessage().equals("SUCCESS")) {
            finish();
        }
    }

}
