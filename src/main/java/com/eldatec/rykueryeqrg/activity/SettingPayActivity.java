/*
 * Lets the user set the Alipay account and real name used for withdrawals. onCreate binds the
 * views and pre-fills both fields from Prefs. The bottom button validates the input and sends it
 * through ApiService.submitAccount, with this activity as the callback. onSuccess stores the
 * confirmed values back under the same "alipy" and "realName" keys before closing the screen. A
 * failed reply with code 1000 opens LoginActivity, broadcasts "overtime" over EventBus and logs
 * out. AppState.currentPage is set to this screen's name, the same string onUserEvent matches to
 * open recharge.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.PayData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPayActivity extends BaseActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_zfb)
    EditText mAlipy;
    @BindView(R.id.et_name)
    EditText mName;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pay);
        // Binding has to come before loadSavedAccount, which writes to the bound fields.
        ButterKnife.bind(this);
        loadSavedAccount();

    }

    // 设置标题并加载已保存的帐号
    private void loadSavedAccount() {
        titleName.setText("提现帐号");
        AppState.currentPage = "SettingPayActivity";
        // onSuccess writes these same keys, so a saved account reappears the next time the screen
        // opens.
        String savedAlipay = Prefs.getString(this, "alipy", "");
        String savedName = Prefs.getString(this, "realName", "");

        // 如果数据为空不处理，保持输入框hint提示
        if (!TextUtils.isEmpty(savedAlipay)) {
            mAlipy.setText(savedAlipay);
        }
        if (!TextUtils.isEmpty(savedName)) {
            mName.setText(savedName);
        }
    }

    @OnClick({R.id.icon_back,R.id.bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.bottom:
                submitAccount();
                break;
            default:
                break;

        }
    }

    //提交数据
    public void submitAccount() {

        // Trimming means input made only of spaces counts as empty and is rejected below.
        String alipy = mAlipy.getText().toString().trim();
        String name = mName.getText().toString().trim();
        String uid = Prefs.getString(this, "userId", "");

        // The account is checked before the name, so with both fields empty only the account
        // prompt is shown.
        if (!TextUtils.isEmpty(alipy)) {
            if (!TextUtils.isEmpty(name)) {

                // The stored userId is parsed to an int here, and the reply arrives later in
                // onSuccess or onError.
                ApiService.submitAccount(
                        this,
                        this,
                        Integer.valueOf(uid),
                        name,
                        alipy);

            } else {

                Toast.makeText(SettingPayActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(SettingPayActivity.this, "请输入支付宝帐号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String action, String response) {

        // Replies to any other request are ignored.
        if (action.equals(ApiService.accountUrl)) {

            // Date fields in the reply are parsed with this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            PayData data = gson.fromJson(response, PayData.class);

            if (data.isSucceed()) {
                if (data.getData() != null) {
                    // finish() only schedules closing, so the saves and the toast below still run.
                    this.finish();
                    // The saved values come from accountInfo in the server's reply, not from the
                    // raw input.
                    Prefs.put(this, "alipy", data.getData().getAccountInfo().getAlipay());
                    Prefs.put(this, "realName", data.getData().getAccountInfo().getRealName());
                    Toast.makeText(SettingPayActivity.this, "设置支付宝成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 is treated as an expired login session.
                if (data.getCode() == 1000) {
                    //删除本地登录信息
                    startActivity(new Intent(SettingPayActivity.this, LoginActivity.class));
                    // Every subscriber whose onUserEvent receives "overtime" finishes itself, this
                    // class included.
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(SettingPayActivity.this);
                }
            }
        }
    }

    @Override
    public void onError(String tag, String message) {

        Toast.makeText(SettingPayActivity.this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {

        // Matches the same name written to AppState.currentPage in loadSavedAccount.
        if (event.getMessage().equals("SettingPayActivity")) {
            AppUtils.openRecharge(this);
        } else if(event.getMessage().equals("overtime")){
            this.finish();
        }
    }
}
