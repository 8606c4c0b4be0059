/*
 * JSON callback base class that keeps the Activity passed in, for subclasses to use when the
 * result arrives.
 */
package com.eldatec.rykueryeqrg.callback;

import android.app.Activity;

/**
 * 与发起请求的 Activity 绑定的 JSON 回调
 */
public abstract class ActivityJsonCallback<T> extends JsonCallback<T> {

    protected Activity activity;

    public ActivityJsonCallback(Activity activity) {
        this.activity = activity;
    }
}
