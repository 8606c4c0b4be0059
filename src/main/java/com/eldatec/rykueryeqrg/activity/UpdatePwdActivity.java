/*
 * Changes the user's password: the complete button checks the old and new fields and sends the
 * change with the user id read from Prefs at start. While the request runs, the loading view shows
 * and the button is disabled; onSuccess or onError restores them. A successful change posts "EXIT"
 * so TabActivity opens the login screen, then this screen finishes and logs out. The error view's
 * retry repeats the whole submission.
 */
package com.eldatec.rykueryeqrg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 用户修改密码
 */

public class UpdatePwdActivity extends BaseActivity implements ApiRequest.ResultCallback {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_old_pwd)
    EditText mOldPwd;
    @BindView(R.id.new_pwd)
    EditText mNewPwd;
    @BindView(R.id.btn_complete)
    TextView mComplete;
    @BindView(R.id.main_view)
    ViewGroup mView;

    /**
     * Read once in initView from Prefs; it is "" if nothing is stored.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.icon_back, R.id.btn_complete})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.btn_complete:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        // Both inputs are trimmed, so spaces at the ends neither count toward the length check nor
        // get sent.
        String oldPwd = mOldPwd.getText().toString().trim();
        String newPwd = mNewPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(oldPwd)) {
            if (!TextUtils.isEmpty(newPwd)) {
                // The new password must be 6 to 14 characters: lengths 6 and 14 pass, 5 and 15
                // fail.
                if (newPwd.length() >= 6 && newPwd.length() < 15) {
                    layoutHelper.showLoading();
                    // The button stays unclickable until onSuccess or onError turns it back on,
                    // which blocks a second submit while one is pending.
                    mComplete.setClickable(false);
                    ApiService.modifyPassword(this, this, userId, newPwd, oldPwd);
                } else {
                    Toast.makeText(this, "请输入6~14位密码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
        }

    }

    private void initView() {
        AppState.currentPage = "UpdatePwdActivity";
        titleName.setText("修改密码");
        userId = Prefs.getString(this, "userId", "");
        // Retry calls submitPassword, which reads and checks the fields again instead of resending
        // earlier values.
        layoutHelper.init(this, mView, false, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                submitPassword();
            }
        });

    }

    @Override
    public void onSuccess(String tag, String response) {
        if (tag.equals(ApiService.modifyPassWordUrl)) {
            Gson gson = new Gson();
            BaseResult result = gson.fromJson(response, BaseResult.class);
            if (result.isSucceed()) {
                Toast.makeText(this, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show();
                // "EXIT" makes TabActivity open the login screen and finish; this screen then
                // finishes and logout runs.
                EventBus.getDefault().post(new MessageEvent("EXIT"));
                finish();
                AppUtils.logout(this);
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Runs after both accepted and rejected replies, so the form is usable again after a
            // refusal.
            layoutHelper.showContent();
            mComplete.setClickable(true);
        }
    }

    @Override
    public void onError(String tag, String message) {
        // Every failure shows the error view with retry, whatever tag it was.
        layoutHelper.showError();
        mComplete.setClickable(true);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        // "overtime" finishes this screen as TabActivity's code 1000 path does; a message with
        // this class's name opens recharge.
        if (event.getMessage().equals("UpdatePwdActivity")) {
            AppUtils.openRecharge(this);
        } else if (event.getMessage().equals("overtime")) {
            finish();
        }
    }
}
