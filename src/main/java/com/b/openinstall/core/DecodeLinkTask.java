package com.b.openinstall.core;

import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.sdk.openinstall.log.OpenInstallLog;
import com.sdk.openinstall.listener.WakeUpCallback;
import com.sdk.openinstall.model.AppData;
import com.sdk.openinstall.model.OpenInstallError;

/**
 * Resolves a wake-up link, notifies the callback, and then always calls owner.reportLink with the
 * tag on every path.
 */
final class DecodeLinkTask extends AsyncTask {
    private OpenInstallDispatcher owner;
    private String url;
    private HashMap params;
    private WakeUpCallback callback;
    private String tag;

    DecodeLinkTask(OpenInstallDispatcher owner,String url,HashMap params,WakeUpCallback callback,String tag) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.tag = tag;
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

        return HttpHelper.post(url, params);
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     * <p>
     * <p>This method won't be invoked if the task was cancelled.</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        ApkZipReader response = (ApkZipReader)result;
        if(response.getCode() == 0) {
            OpenInstallLog.info("executeLink : remote data = " + response.getMessage());
            // 正常返回，结束安装逻辑
            try {
                // There is no empty-body check here. An empty response throws JSONException and is
                // reported as ERROR_PARSE.
                JSONObject json = new JSONObject(response.getMessage());
                AppData appData = new AppData();
                // Both keys are optional. A missing key leaves that AppData field unset without
                // any error.
                if (json.has("c")) {
                    appData.setChannel(json.getString("c"));
                }
                if (json.has("d")) {
                    appData.setData(json.getString("d"));
                }
                if (callback != null) {
                    callback.onWakeUp(appData,null);
                }

                // The report runs after the callback and does not depend on the callback being
                // non-null. Failure paths report an empty channel.
                owner.reportLink(appData.getChannel(),tag);

            } catch (JSONException e) {
                // remote error 解析异常
                // 回调处理
                if (callback != null) {
                    OpenInstallError error = new OpenInstallError(OpenInstallError.ERROR_PARSE,e.toString());
                    callback.onWakeUp(null,error);
                }

                owner.reportLink("",tag);
            }
        }else{
            // remote error 返回错误码
            OpenInstallLog.info("executeLink : remote error = " + response.getMessage());
            // 回调处理
            if (callback != null) {
                // The failure code from HttpHelper is passed through. HTTP failures carry a
                // message of the form "status : body".
                OpenInstallError error = new OpenInstallError(response.getCode(),response.getMessage());
                callback.onWakeUp(null,error);
            }
            // 上报处理
            owner.reportLink("",tag);
        }
    }

}
