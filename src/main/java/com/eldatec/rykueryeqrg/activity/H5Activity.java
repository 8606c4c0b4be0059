/*
 * Shows a web page whose address comes from the "url" intent extra, in a WebView with JavaScript
 * enabled, under a fixed title. The back icon finishes the screen. An event whose message is
 * "H5Activity" opens the recharge flow through AppUtils.
 */
package com.eldatec.rykueryeqrg.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.vo.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText("密恋");
        AppState.currentPage="H5Activity";
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    @OnClick(R.id.icon_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserEvent(MessageEvent event) {
        if (event.getMessage().equals("H5Activity")){
            AppUtils.openRecharge(H5Activity.this);
        }
    }
}
