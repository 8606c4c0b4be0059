/*
 * Drives one phone-number screen used both for sign-up and for password reset, chosen by the
 * "flag" intent extra read in setupView. Clicks set nextAction and call sendVerifyCode or
 * submitForm, which start ApiService requests with this activity as the ResultCallback. onSuccess
 * then dispatches on the request URL. In sign-up mode a validated code opens RegistInfoActivity
 * with the phone number and password, while reset mode finishes once the server accepts the new
 * password. A "SUCCESS" MessageEvent also finishes the screen, and onDestroy cancels the countdown
 * timer.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends BaseActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    TextView mUserName;
    @BindView(R.id.et_verify)
    TextView mVerify;
    @BindView(R.id.et_pwd)
    TextView mPwd;
    @BindView(R.id.send_verify)
    TextView mSend;
    @BindView(R.id.eyes_state)
    ImageView mLookImage;

    @BindView(R.id.main_view)
    ViewGroup mView;

    /**
     * Holds the latest countdown started by sendVerifyCode so onDestroy can cancel it; it stays
     * null until a code has been requested.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Toggled by the eye icon: true shows the password as plain text, false masks it again.
     */
    private boolean passwordVisible;
    /**
     * Holds "send" or "next", set in onClick before each request so the retry listener knows which
     * request to repeat.
     */
    private String nextAction;

    /**
     * Holds the "flag" extra. "regist" selects sign-up; any other value selects password reset,
     * both for the title and for the request submitForm sends.
     */
    private String registerMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because it writes titleName and hands mView to layoutHelper,
        // and both are null before binding.
        setupView();
    }

    private void setupView() {
        registerMode = getIntent().getStringExtra("flag");
        if (registerMode.equals("regist")) {
            titleName.setText("注册");
        } else {
            titleName.setText("忘记密码");
        }

        // Repeats the last action when retried
        layoutHelper.init(this, mView, true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                // Any nextAction other than "send" resubmits the whole form.
                if (nextAction.equals("send")) {
                    sendVerifyCode();
                } else {
                    submitForm();
                }
            }
        });
    }

    /**
     * Sends a code request for the trimmed phone number and starts the countdown straight away,
     * without waiting for the reply. An empty number only shows a toast, and nothing is sent or
     * started.
     */
    public void sendVerifyCode() {
        String mobile = mUserName.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)) {
            layoutHelper.showLoading();
            ApiService.sendCode(this, this, mobile);
            // Runs 60 000 ms in 1 000 ms steps. Each tick shows millisUntilFinished / 1000 whole
            // seconds, so 45 300 ms left reads as 45.
            countDownTimer = new VerifyCodeTimer(1000 * 60, 1000);
            countDownTimer.start();
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One handler serves the four bound views and switches on the view id. nextAction is set
     * before each request so that a later retry repeats the same step.
     */
    @OnClick({R.id.icon_back, R.id.send_verify, R.id.eyes_state, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.send_verify:
                nextAction = "send";
                sendVerifyCode();
                break;
            case R.id.eyes_state:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_login:
                // Closes the soft keyboard before validation, so a toast or the loading view is
                // not hidden behind it.
                AppUtils.hideKeyboard(this);
                nextAction = "next";
                submitForm();
                break;
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        if (url.equals(ApiService.sendCodeUrl)) {
            Gson gson = new Gson();
            // The result is parsed without a null check, so an empty or non-JSON body fails here
            // before showContent is reached.
            BaseResult dataInfo = gson.fromJson(result, BaseResult.class);
            if (dataInfo.isSucceed()) {
                Toast.makeText(this, "验证码已发送，请等待", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            layoutHelper.showContent();
        } else if (url.equals(ApiService.validationCodeUrl)) {
            Gson gson = new Gson();
            BaseResult dataInfo = gson.fromJson(result, BaseResult.class);
            // On a valid code, re-reads the phone and password fields at this moment and passes
            // them to RegistInfoActivity with type "mobile". This screen stays open until the
            // "SUCCESS" event arrives.
            if (dataInfo.isSucceed()) {
                String userName = mUserName.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                Intent intent = new Intent(this, RegistInfoActivity.class);
                intent.putExtra("type", "mobile");
                intent.putExtra("userName", userName);
                intent.putExtra("pwd", pwd);
                startActivity(intent);
            } else {
                Toast.makeText(this, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            layoutHelper.showContent();
        } else if (url.equals(ApiService.forgetPasswordUrl)) {
            Gson gson = new Gson();
            BaseResult dataInfo = gson.fromJson(result, BaseResult.class);
            // A successful reset closes the screen. showContent below still runs on the finishing
            // activity.
            if (dataInfo.isSucceed()) {
                Toast.makeText(this, "密码设置成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            layoutHelper.showContent();
        }
    }

    @Override
    public void onError(String url, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        layoutHelper.showContent();
    }

    /**
     * Checks phone, code and password in that order and stops at the first problem with a toast.
     * Only when all pass does it send the sign-up or the reset request and show the loading view.
     */
    public void submitForm() {
        String mobile = mUserName.getText().toString().trim();
        String verifyCode = mVerify.getText().toString().trim();
        String password = mPwd.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入正确的用户名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(password)) {
            // The trimmed length must be 6 to 14 characters. For example, 6 passes because 6 > 5,
            // and 15 fails because 15 < 15 is false.
            if (password.length() > 5 && password.length() < 15) {
                // Sign-up only validates the code here. The password is not sent now; it travels
                // on to RegistInfoActivity in the intent.
                if (registerMode.equals("regist")) {
                    ApiService.validateCode(this, this, mobile, verifyCode);
                } else {
                    ApiService.forgetPassword(this, this, mobile, password, verifyCode);
                }

                layoutHelper.showLoading();
            } else {
                Toast.makeText(this, "请输入6~14位的密码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserEvent(MessageEvent event) {
        // RegistInfoActivity posts "SUCCESS" after a successful registration, so this screen also
        // closes when that event reaches it.
        if (event.getMessage().equals("SUCCESS")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Countdown shown on the send button. Each tick disables the button and shows the seconds
     * left; onFinish restores the label and enables the button again.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setText(millisUntilFinished / 1000 + "秒");
            mSend.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mSend.setText("发送验证码");
            mSend.setEnabled(true);
        }
    }
}
