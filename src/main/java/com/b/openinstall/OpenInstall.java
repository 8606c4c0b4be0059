/*
 * Static entry point that keeps one dispatcher, the application context, an initialized flag and a
 * set of intents already handled. Initialization must come first, because the wake-up methods hand
 * links to the dispatcher and the install methods read preferences through appContext. Wake-up
 * calls validate an intent's data URI, record the intent and pass the URI on. Install calls run
 * once per first launch, gated by flags in the FM_config preferences file. reset releases the
 * dispatcher so that a later init builds a new one.
 */
package com.b.openinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.sdk.openinstall.listener.InstallCallback;
import com.sdk.openinstall.listener.WakeUpCallback;
import com.b.openinstall.core.ApkZipReader;
import com.b.openinstall.core.OpenInstallDispatcher;
import com.sdk.openinstall.model.OpenInstallError;
import com.sdk.openinstall.log.OpenInstallLog;
import com.sdk.openinstall.util.OpenInstallUtils;

import java.util.HashSet;

/**
 * openinstall 调用类
 */
public class OpenInstall {

    // 全局上下文
    private static Context appContext;
    // 初始化标识
    private static volatile boolean initialized = false;
    // 功能调度
    private static OpenInstallDispatcher dispatcher;
    // 已经回调link的intent列表
    private static HashSet handledIntents = new HashSet();

    /**
     * 打印Debug日志
     * @param debugEnable 是否开启Debug日志打印
     */
    public static void setDebug(boolean debugEnable){
        OpenInstallLog.debug = debugEnable;
    }

    /**
     * 初始化SDK，appKey 从 meta-data 中读取
     * @param context 可以为Application、Activity、Service的实例
     */
    public static void init(Context context) {
        OpenInstallUtils.init();
        String appKey = OpenInstallUtils.getMetaData(context, "com.openinstall.APP_KEY");

        initWithKey(context, appKey);
    }

    /**
     * 初始化SDK
     * @param context 运行上下文
     * @param appKey （必传）您应用的appKey
     */
    public static void initWithKey(Context context, String appKey) {
        // A repeated call returns before checking its arguments, so a different appKey passed
        // later is ignored until reset.
        if (initialized) {
            // 已初始化，不再重复init
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey is null or empty");
        }

        // The application context is stored instead of the given Activity or Service, because it
        // stays in a static field for the life of the process.
        appContext = context.getApplicationContext();
        // The dispatcher persists until reset, so a new one is created only on the first init or
        // on the first init after reset.
        if (dispatcher == null) {
            dispatcher = new OpenInstallDispatcher(appContext, appKey);
        }
        initialized = true;
    }

    /**
     * 解析intent传递的data
     * @param intent 需要解析的intent
     * @param callback 解析结果回调
     */
    public static void getWakeUp(Intent intent, WakeUpCallback callback) {
        if (!isValidIntent(intent)) {
            if (callback != null) {
                callback.onWakeUp(null, new OpenInstallError(OpenInstallError.INVALID_INTENT, "the intent is invalid for openinstall"));
            }
            return;
        }
        Uri uri = intent.getData();
        // Recording the intent before dispatch makes isValidIntent reject it next time, so each
        // intent is handled at most once.
        handledIntents.add(intent);
        dispatcher.handleLink(uri, callback);
    }

    /**
     * 获取由自定义url被拉起时传递过来的参数
     * @param activity Activity的实例
     * @param callback 解析结果回调
     */
    public static void getWakeUpFromActivity(Activity activity, WakeUpCallback callback) {
        // A null activity throws here; a null intent from the activity gets the INVALID_INTENT
        // callback instead.
        Intent intent = activity.getIntent();
        if (!isValidIntent(intent)) {
            if (callback != null) {
                callback.onWakeUp(null, new OpenInstallError(OpenInstallError.INVALID_INTENT, "the intent is invalid for openinstall"));
            }
            return;
        }
        Uri uri = intent.getData();
        handledIntents.add(intent);
        dispatcher.handleLink(uri, callback);
    }

    /**
     * 判断当前安装是否第一次启动app
     */
    public static boolean isFirstInstall(){
        SharedPreferences pre = appContext.getSharedPreferences("FM_config", Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install counts as first until an install method
        // writes false through ApkZipReader.clearPrefFlag.
        return pre.getBoolean("FM_first", true);
    }

    /**
     * 获取通过OpenInstall配置渠道链接安装后的携带的数据
     * @param callback 安装数据将在回调中被返回
     */
    public static void getInstallFromAppContext(final InstallCallback callback) {
        // 检查是否第一次启动app
        if (!isFirstInstall()){
            if (callback != null) {
                callback.onInstall(null, new OpenInstallError(OpenInstallError.INVALID_INSTALL, "this install is invalid for openinstall"));
            }
            return;
        }
        // The steps run in this order: read the counter, start the dispatcher, then clear FM_first
        // and store the counter plus one. Because FM_first is cleared right after dispatch, a
        // second call is rejected even if the first fetch fails; on a fresh install FM_repeat goes
        // from 0 to 1.
        int repeated = ApkZipReader.getPrefInt(appContext, "FM_repeat");
        dispatcher.executeInstall(callback);
        ApkZipReader.clearPrefFlag(appContext, "FM_first");
        ApkZipReader.putPrefInt(appContext, "FM_repeat", repeated + 1);
    }

    /**
     * 通过activity获取本次安装携带的数据
     * @param activity 用于读写配置的Activity实例
     * @param callback 解析结果回调
     */
    public static void getInstall(Activity activity, final InstallCallback callback) {
        if (!isFirstInstall()){
            if (callback != null) {
                callback.onInstall(null, new OpenInstallError(OpenInstallError.INVALID_INSTALL, "this install is invalid for openinstall"));
            }
            return;
        }
        // Same steps as getInstallFromAppContext, but the writes go through the activity while
        // isFirstInstall reads through appContext; both reach this app's FM_config file.
        int repeated = ApkZipReader.getPrefInt(activity, "FM_repeat");
        dispatcher.executeInstall(callback);
        ApkZipReader.clearPrefFlag(activity, "FM_first");
        ApkZipReader.putPrefInt(activity, "FM_repeat", repeated + 1);
    }

    /**
     * 当前intent是否为有效的openinstall的intent
     * @param intent 需要检查的Intent
     * @return true 有效的intent，false 无效的intent
     */
    public static boolean isValidIntent(Intent intent) {
        if (intent == null) {
            OpenInstallLog.log("isValidIntent : intent is null");
            return false;
        }
        if (handledIntents.contains(intent)) {
            OpenInstallLog.log("isValidIntent : intent has handled");
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            OpenInstallLog.log("isValidIntent : intent.getData() is null");
            return false;
        }
        // The host is matched by substring, so any host whose text contains openlink.cc,
        // subdomains included, is accepted; the scheme is not checked.
        if (uri.getHost() != null && uri.getHost().contains("openlink.cc")) {
            OpenInstallLog.log("isValidIntent : intent is valid, uri = " + uri.toString());
            return true;
        }
        else {
            OpenInstallLog.log("isValidIntent : this scheme host is " + uri.getHost() + ", OpenInstall don't parse it");
            return false;
        }
    }

    /**
     * 重设所有状态
     */
    public static void reset(){
        if (dispatcher != null) {
            dispatcher.release();
        }
        // handledIntents and appContext are left as they are, so intents handled before reset stay
        // rejected.
        dispatcher = null;
        initialized = false;
    }
}
