/*
 * Keeps the Activity that started a request so a subclass of this string callback can reach that
 * screen when the response arrives.
 */
package com.eldatec.rykueryeqrg.callback;

import android.app.Activity;

import com.e.a.c.StringCallback;

/**
 * 与发起请求的 Activity 绑定的字符串回调
 */
public abstract class ActivityStringCallback extends StringCallback {

    protected Activity activity;

    public ActivityStringCallback(Activity activity) {
        this.activity = activity;
    }
}
