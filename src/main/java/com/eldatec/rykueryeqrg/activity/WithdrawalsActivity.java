/*
 * Withdrawal screen. On each resume it asks ApiService for the user's balance and account. On
 * submit it sends the entered amount together with its money value at 10 units per yuan. Both
 * requests report to onSuccess or onError along with their URL, and that URL is how the two
 * responses are told apart. layoutHelper shows a loading view while a request runs, then content
 * or an error view. The saved account is cached in Prefs and checked before any submission.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.UserMoneyData;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现：显示可提现蜜币与提现账户，提交提现申请（10 蜜币折合 1 元）
 */
public class WithdrawalsActivity extends BaseActivity implements ApiRequest.ResultCallback, View.OnClickListener {

    private TextView mBalance;
    private TextView mAccount;
    private EditText mMibi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ((TextView) findViewById(R.id.title_name)).setText("提现");
        mBalance = findViewById(R.id.balance);
        mAccount = findViewById(R.id.account);
        mMibi = findViewById(R.id.et_mibi);
        findViewById(R.id.icon_back).setOnClickListener(this);
        mAccount.setOnClickListener(this);
        findViewById(R.id.bottom).setOnClickListener(this);
        // Retry from the error view repeats only the balance query, never a withdrawal.
        layoutHelper.init(this, findViewById(R.id.main_view), true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                queryMoney();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on each resume refreshes the balance and account after the user returns from
        // SettingPayActivity.
        queryMoney();
    }

    private void queryMoney() {
        layoutHelper.showLoading();
        // The user id comes from Prefs, or an empty string if none is stored.
        ApiService.queryMoney(this, this, Prefs.getString(this, "userId", ""));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.icon_back) {
            finish();
        } else if (view.getId() == R.id.account) {
            startActivity(new Intent(this, SettingPayActivity.class));
        } else if (TextUtils.isEmpty(Prefs.getString(this, "alipy", ""))) {
            Toast.makeText(this, "请先设置提现账户", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, SettingPayActivity.class));
        } else if (TextUtils.isEmpty(mMibi.getText())) {
            Toast.makeText(this, "请输入提现蜜币数", Toast.LENGTH_SHORT).show();
        } else {
            String mibi = mMibi.getText().toString();
            layoutHelper.showLoading();
            // Example: entering 250 sends "250" along with 25.0 formatted by AppUtils.formatMoney.
            ApiService.withdraw(this, this, Prefs.getString(this, "userId", ""), mibi,
                    AppUtils.formatMoney(Double.parseDouble(mibi) / 10));
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        layoutHelper.showContent();
        // Every response is first parsed as BaseResult, so failures are handled the same way for
        // both requests.
        BaseResult base = new Gson().fromJson(result, BaseResult.class);
        if (!base.isSucceed()) {
            Toast.makeText(this, base.getMessage(), Toast.LENGTH_SHORT).show();
            // Code 1000 opens LoginActivity, posts an "overtime" MessageEvent on EventBus and logs
            // out locally.
            if (base.getCode() == 1000) {
                startActivity(new Intent(this, LoginActivity.class));
                EventBus.getDefault().post(new MessageEvent("overtime"));
                AppUtils.logout(this);
            }
        } else if (url.equals(ApiService.queryMoneyUrl)) {
            UserMoneyData.UserMoney money = new Gson().fromJson(result, UserMoneyData.class).getData().getMoneyInfo();
            mBalance.setText("可提现 " + AppUtils.formatMoney(money.getBalance()) + " 蜜币");
            // Caching the account and name lets onClick check for an account without a new
            // request.
            Prefs.put(this, "alipy", money.getAlipay());
            Prefs.put(this, "realName", money.getRealName());
            mAccount.setText(TextUtils.isEmpty(money.getAlipay()) ? "设置提现账户" : "提现到支付宝：" + money.getAlipay() + "（" + money.getRealName() + "）");
        } else {
            Toast.makeText(this, "提现申请已提交", Toast.LENGTH_SHORT).show();
            mMibi.setText("");
            // Reloads the balance so the display reflects the submitted withdrawal.
            queryMoney();
        }
    }

    @Override
    public void onError(String url, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Shows the error view, whose retry runs queryMoney.
        layoutHelper.showError();
    }
}
