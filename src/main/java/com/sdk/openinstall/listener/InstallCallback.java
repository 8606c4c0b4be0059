/*
 * Callback for install data, receiving either the data or an error.
 */
package com.sdk.openinstall.listener;

import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;

/**
 * 安装数据回调
 */
public interface InstallCallback {

    void onInstall(AppData appData, OpenInstallError error);
}
