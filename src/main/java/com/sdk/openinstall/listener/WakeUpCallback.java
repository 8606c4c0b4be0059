/*
 * Callback for wake-up data, receiving either the data or an error.
 */
package com.sdk.openinstall.listener;

import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;

/**
 * 唤醒数据回调
 */
public interface WakeUpCallback {

    void onWakeUp(AppData appData, OpenInstallError error);
}
