/*
 * Carries out OpenInstall's wake-up and install requests with the application context, the appKey
 * and a fixed pool of five threads. handleLink reads a link's path segments and either decodes the
 * data locally, starts a DecodeLinkTask to decode it over the network, or answers with an empty
 * result or a parse error; local outcomes are then reported through reportLink. executeInstall
 * uses install data stored in the app when present, and otherwise fetches it with an
 * InstallDataTask.
 */
package com.b.openinstall.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.app.resources.util.NetworkUtil;
import com.sdk.openinstall.listener.InstallCallback;
import com.sdk.openinstall.listener.WakeUpCallback;
import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;
import com.sdk.openinstall.log.OpenInstallLog;
import com.sdk.openinstall.util.OpenInstallUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenInstall的调度
 */
public final class OpenInstallDispatcher {

    private Context context;
    private String appKey;
    /**
     * The decode, install and report tasks all share these five threads, so at most five run at
     * once and any further tasks wait in the queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    public OpenInstallDispatcher(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        OpenInstallUtils.init();
    }

    public final void release() {
        // After release, any method that uses the context throws a NullPointerException; the pool
        // finishes the tasks it holds and its threads end.
        this.context = null;
        executor.shutdown();
    }

    public final void handleLink(Uri uri, final WakeUpCallback callback) {
        final String uriString = uri.toString();
        OpenInstallLog.log("executeLink : uri.getPath() = " + uri.getPath());
        List<String> paths = uri.getPathSegments();
        // 1. 判断当前Uri是否包含路径
        if (paths == null || paths.size() <= 0){
            OpenInstallLog.log("executeLink : Uri don't match OpenInstall");
            if (callback != null) {
                callback.onWakeUp(null, new OpenInstallError(OpenInstallError.ERROR_PARSE, ""));
            }
            return;
        }
        // 2. 如果是站内链接的形式h
        if (paths.get(0).equalsIgnoreCase("h")){
            // Only the form /h/<code> is decoded; /h alone or with more segments gets an empty
            // AppData and a report with an empty channel. The first segment is compared ignoring
            // case, so /H/<code> also matches.
            if (paths.size() == 2) {
                // The network check comes before any task is built, so without a network neither a
                // decode request nor a report is made.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    if (callback != null) {
                        callback.onWakeUp(null, new OpenInstallError(OpenInstallError.NETWORK_UNAVAILABLE, "network unavailable"));
                    }
                    return;
                }
                // 2.1 从网络获取解码数据
                String url  = HttpHelper.host() + "decode/" + paths.get(1);
                HashMap<String, String> params = new HashMap<String, String>();
                String pkg = context.getPackageName();
                params.put("appKey", appKey);
                params.put("pkg", pkg);
                params.put("platform", "android");
                // The task receives this dispatcher, the original URI string and the callback, and
                // runs on the shared pool.
                new DecodeLinkTask(this, url, params, callback, uriString).executeOnExecutor(executor);
            } else {
                if (callback != null) {
                    callback.onWakeUp(new AppData(), null);
                }
                reportLink("", uriString);
            }
            return;
        }
        // 3. 如果是一键拉起的本地data
        if (paths.get(0).equalsIgnoreCase("c")){
            if (paths.size() == 2) {
                // 3.1 从本地获取解码数据
                String dataBase64 = paths.get(1);
                // The segment is URL-safe Base64 JSON. Invalid Base64 throws
                // IllegalArgumentException, reported below as a parse error like invalid JSON.
                try {
                    // The decoded text is parsed as JSON whose c key fills the channel and d key
                    // the data; either key may be missing and is then left unset.
                    String localData = new String(Base64.decode(dataBase64, Base64.URL_SAFE), Charset.forName("UTF-8"));
                    OpenInstallLog.log("executeLink : local data = " + localData);
                    JSONObject json = new JSONObject(localData);
                    AppData appData = new AppData();
                    if (json.has("c")){
                        appData.setChannel(json.getString("c"));
                    }
                    if (json.has("d")){
                        appData.setData(json.getString("d"));
                    }
                    if (callback != null) {
                        callback.onWakeUp(appData, null);
                    }
                    reportLink(appData.getChannel(), uriString);
                } catch (JSONException | IllegalArgumentException e) {
                    OpenInstallLog.log("executeLink : local data parse error");
                    if (callback != null) {
                        callback.onWakeUp(null, new OpenInstallError(OpenInstallError.ERROR_PARSE, e.toString()));
                    }
                    // A parse failure is still reported, with an empty channel, so every /c link
                    // produces a report.
                    reportLink("", uriString);
                }
            } else {
                if (callback != null) {
                    callback.onWakeUp(new AppData(), null);
                }
                reportLink("", uriString);
            }
            return;
        }
        // 4. 以上均不匹配
        OpenInstallLog.log("executeLink : Uri don't match OpenInstall");
        // A link whose first segment is neither h nor c gets ERROR_PARSE and, unlike the h and c
        // cases, no report.
        if (callback != null) {
            callback.onWakeUp(null, new OpenInstallError(OpenInstallError.ERROR_PARSE, ""));
        }
    }

    public final void executeInstall(final InstallCallback callback) {
        // 1. 获取本地是否存在data
        String localData = OpenInstallUtils.getLocalData(context);
        // 2.1 不存在data，请求服务端
        if (TextUtils.isEmpty(localData)) {
            fetchInstallData(callback);
        }
        else {
            // 2.2 存在data
            OpenInstallLog.log("executeInstall : local data = " + localData);
            try {
                JSONObject json = new JSONObject(localData);
                // An m key stores its value as FM_market and still asks the server; without m,
                // FM_market is reset to an empty string and the stored c and d values are used
                // directly.
                if (json.has("m")) {
                    // 2.2.1 记录 m 字段后请求服务端
                    String m = json.getString("m");
                    ApkZipReader.putPrefString(context, "FM_market", m);
                    fetchInstallData(callback);
                }
                else {
                    // 2.2.2 直接使用本地数据
                    ApkZipReader.putPrefString(context, "FM_market", "");
                    AppData appData = new AppData();
                    if (json.has("c")){
                        appData.setChannel(json.getString("c"));
                    }
                    if (json.has("d")){
                        appData.setData(json.getString("d"));
                    }
                    if (callback != null) {
                        callback.onInstall(appData, null);
                    }
                    String channelCode = appData.getChannel();
                    HashMap<String, String> params = new HashMap<String, String>();
                    String pkg = context.getPackageName();
                    params.put("appKey", appKey);
                    params.put("pkg", pkg);
                    params.put("platform", "android");
                    params.put("channelCode", channelCode == null ? "" : channelCode);
                    // The install report runs on the pool after the callback, with a null channel
                    // sent as an empty string.
                    executor.execute(new InstallReportTask(params));
                }
            } catch (JSONException e) {
                // Invalid stored JSON yields ERROR_PARSE with no server request and no report, and
                // FM_market keeps whatever value an earlier run wrote.
                OpenInstallLog.log("executeInstall : local data parse error ");
                if (callback != null) {
                    callback.onInstall(null, new OpenInstallError(OpenInstallError.ERROR_PARSE, ""));
                }
            }
        }
    }

    void reportLink(String channelCode, String uriString) {
        HashMap<String, String> params = new HashMap<String, String>();
        String pkg = context.getPackageName();
        params.put("appKey", appKey);
        params.put("pkg", pkg);
        params.put("platform", "android");
        params.put("url", uriString);
        params.put("channelCode", channelCode == null ? "" : channelCode);
        // The full link string and its channel go out through a WakeUpReportTask on the shared
        // pool.
        executor.execute(new WakeUpReportTask(params));
    }

    private void fetchInstallData(final InstallCallback callback){
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onInstall(null, new OpenInstallError(OpenInstallError.NETWORK_UNAVAILABLE, "network unavailable"));
            }
            return;
        }
        // 从服务端获取数据
        Map<String, String> params = OpenInstallUtils.getCommonParams();
        String pkg = context.getPackageName();
        params.put("appKey", appKey);
        params.put("pkg", pkg);
        params.put("platform", "android");
        new InstallDataTask(params, callback).executeOnExecutor(executor);
    }


}
