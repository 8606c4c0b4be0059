/*
 * Launch screen. It shows the splash image and starts a single location request whose result is
 * stored in AppState.city. It also passes itself, as an InstallCallback, to the install SDK, so
 * install data is reported to onInstall. After one second, a posted task picks the next screen
 * from Prefs and finishes the splash so it does not stay in the back stack.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.b.openinstall.OpenInstall;
import com.sdk.openinstall.listener.InstallCallback;
import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.AppUtils;

/**
 * 启动界面
 **/
public class SplashActivity extends BaseActivity implements InstallCallback {

    @BindView(R.id.image)
    ImageView mSplash;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * The handler is created on the main thread along with the activity, so the delayed task also
     * runs on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        AppUtils.setStatusBar(this);
        //初始化定位信息
        initLocation();
        //获取安装携带的数据
        OpenInstall.getInstallFromAppContext(this);
    }

    /**
     * Besides starting location, this sets the splash image and schedules navigation after 1000
     * ms; onDestroy cancels both.
     */
    private void initLocation() {
        mSplash.setImageResource(R.drawable.splash);
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation)
            {
                // Overwrites the shared city each time a result arrives; setOnceLocation(true)
                // asks for a single result.
                AppState.city = aMapLocation.getCity();
            }
        });
        locationOption = new AMapLocationClientOption();
        //设置定位一次
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        /*
         * 判断是否登录
         * 跳转相应界面
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A logged-in user goes to TabActivity when the stored today_first equals
                // AppUtils.getToday(), and to GreetActivity otherwise.
                if (Prefs.getBoolean(SplashActivity.this, "isLogin", false)) {
                   /*
                   判断是否是今天第一次登录
                    */
                    String today = AppUtils.getToday();
                    if (Prefs.getString(SplashActivity.this, "today_first", "").equals(today)) {
                        startActivity(new Intent(SplashActivity.this, TabActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, GreetActivity.class));
                    }

                } else if (Prefs.getBoolean(SplashActivity.this, "first_open", false)) {
                    // Not logged in, but first_open is stored as true.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                } else {
                    // Reached when first_open is false or absent, since false is the default
                    // passed to getBoolean.
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                }
                // Runs after whichever screen was started, so the splash never remains once it has
                // navigated.
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, not just the
        // navigation task.
        handler.removeCallbacksAndMessages(null);
        locationClient.onDestroy();
    }

    /**
     * 安装回调
     *
     * @param appData
     * @param error
     */
    @Override
    public void onInstall(AppData appData, OpenInstallError error) {
        // On success, the install data is shown as a toast. On failure, only a debug log is
        // written, and navigation is unaffected either way.
        if (error == null) {
            //安装携带的渠道value
            Toast.makeText(this, "channel=" + appData.toString() + "install = " + appData.getData(), Toast.LENGTH_SHORT).show();
        } else {
            //错误信息
            Log.d("SplashActivity", "error : " + error.toString());
        }
    }
}
