package com.app.resources.app;

import android.app.Application;
import android.content.Context;

import com.b.openinstall.OpenInstall;

/**
 * 应用入口
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        OpenInstall.init(this);
    }
}
