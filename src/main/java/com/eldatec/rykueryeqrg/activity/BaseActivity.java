package com.eldatec.rykueryeqrg.activity;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.b.openinstall.OpenInstall;
import com.sdk.openinstall.listener.WakeUpCallback;
import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for the app's screens: wires the IM receive listener, EventBus and OpenInstall wake-up in
 * onCreate, the listener again in onResume, and reports resume and pause to MobclickAgent.
 */
public class BaseActivity extends FragmentActivity implements WakeUpCallback, RongIMClient.OnReceiveMessageListener {
    public LayoutHelper layoutHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutHelper=new LayoutHelper();
        // The listener is a single global slot, so each new screen replaces the previous one as
        // receiver; onResume takes it back for a screen returned to, so no destroyed screen
        // keeps it.
        RongIM.setOnReceiveMessageListener(this);
        // Registration needs at least one @Subscribe method, which onUserEvent provides; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        OpenInstall.getWakeUp(getIntent(),this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.setOnReceiveMessageListener(this);

        //移动统计分析
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //移动统计分析
        MobclickAgent.onPause(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent messageEvent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps later getIntent() calls in step with the intent just
        // delivered.
        setIntent(intent);
        OpenInstall.getWakeUp(intent,this);
    }

    @Override
    public void onWakeUp(AppData appData, OpenInstallError openInstallError) {

        if (null == openInstallError) {
            Log.d("MainActivity", "wakeup = " + appData.toString());
        } else {
            Log.d("MainActivity", "error : " + openInstallError.toString());
        }
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // With the message setting on, the listener reports the message as not consumed
        if(Prefs.getBoolean(this,"message_state",true)){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            return false;
        }
        return true;
    }
}
