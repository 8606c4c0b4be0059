package com.b.openinstall.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.sdk.openinstall.log.OpenInstallLog;
import com.sdk.openinstall.listener.InstallCallback;
import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;

/**
 * Posts the params to the unbind endpoint and hands the outcome to the callback at most once, on
 * the UI thread. A null callback is allowed and only skips notification.
 */
final class InstallDataTask extends AsyncTask {
    private InstallCallback callback;
    private Map params;

    InstallDataTask(Map params,InstallCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     * <br>
     * This method can call {@link #publishProgress} to publish updates
     * on the UI thread.
     *
     * @param voids The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected final Object doInBackground(Object[] voids) {
        // The Map overload of HttpHelper.post never returns null and never throws, so
        // onPostExecute can cast the result without a null check.
        return HttpHelper.post(HttpHelper.host() + "unbind/", params);
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     *
     * <p>This method won't be invoked if the task was cancelled.</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        // HttpHelper sets code 0 only for an HTTP 200 response. Every other code is a transport or
        // HTTP failure.
        ApkZipReader response = (ApkZipReader)result;
        if(response.getCode() == 0) {
            // An empty body is reported as ERROR_EMPTY_DATA before parsing, because new
            // JSONObject("") would throw and be reported as a parse error instead.
            OpenInstallLog.info("executeInstall : remote data = " + response.getMessage());
            // 正常返回，结束安装逻辑
            if(TextUtils.isEmpty(response.getMessage())){
                OpenInstallLog.info("executeInstall : remote data is nothing, ignore it");
                if (callback != null) {
                    OpenInstallError error = new OpenInstallError(OpenInstallError.ERROR_EMPTY_DATA,"");
                    callback.onInstall(null,error);
                }
                return;
            }
            try {
                JSONObject json = new JSONObject(response.getMessage());
                AppData appData = new AppData();
                // Both keys are optional. A body of {"c":"x"} gives AppData with only the channel
                // set, and still counts as success.
                if (json.has("c")) {
                    appData.setChannel(json.getString("c"));
                }
                if (json.has("d")) {
                    appData.setData(json.getString("d"));
                }

                if (callback != null) {
                    callback.onInstall(appData,null);
                }

            } catch (JSONException e) {
                // remote error 解析异常
                OpenInstallLog.info("executeInstall : remote data parse error");

                // 回调处理
                if (callback != null) {
                    // e.toString() carries the parser's message, for example when the body is not
                    // JSON at all.
                    OpenInstallError error = new OpenInstallError(OpenInstallError.ERROR_PARSE,e.toString());
                    callback.onInstall(null,error);
                }
            }
        }else{
            // remote error 返回错误码
            OpenInstallLog.info("executeInstall : remote error = " + response.getMessage());

            // 回调处理
            if (callback != null) {
                // The failure code is passed through unchanged. For HTTP failures the message has
                // the form "status : body".
                OpenInstallError error = new OpenInstallError(response.getCode(),response.getMessage());
                callback.onInstall(null,error);
            }
        }
    }


}
