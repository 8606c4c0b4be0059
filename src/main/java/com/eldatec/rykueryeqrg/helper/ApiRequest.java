/*
 * Wraps one HTTP request: a constructor stores the url, the parameter map and one of two callback
 * kinds, then one request method turns the map into a JSON body through buildParams and hands the
 * outcome to that callback. requestObject and requestRaw deliver a parsed BaseResponse to an
 * ObjectCallback, while requestWithAuthQuery and requestSigned deliver the raw string plus the
 * stored tag to a ResultCallback, so the constructor chosen must match the method called. The two
 * auth methods first read token and userId from Prefs and, when needsAuth is set, extend url;
 * requestSigned can also add a sign entry to params.
 */
package com.eldatec.rykueryeqrg.helper;

import android.app.Activity;
import android.content.Context;

import com.eldatec.rykueryeqrg.callback.ActivityJsonCallback;
import com.eldatec.rykueryeqrg.callback.ActivityStringCallback;
import com.eldatec.rykueryeqrg.callback.JsonCallback;
import com.eldatec.rykueryeqrg.util.SignUtil;
import com.eldatec.rykueryeqrg.vo.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求封装
 */

public class ApiRequest<T> {
    /**
     * Activity is set only by the Activity constructors and context only by the Context ones.
     * requestWithAuthQuery and requestSigned read Prefs through whichever of the two was given.
     */
    private Context context;
    private Activity activity;
    private String url;
    /**
     * Stays false for the ObjectCallback constructors, which never set it.
     */
    private boolean needsAuth;
    /**
     * Held by reference, not copied, so the sign entry added by requestSigned also lands in the
     * caller's map.
     */
    private Map<String, Object> params;
    private String tag;

    /**
     * Only one of these two callbacks is set, depending on the constructor; the other stays null.
     */
    private ResultCallback resultCallback;
    private ObjectCallback objectCallback;

    public interface ResultCallback {
        void onSuccess(String tag, String result);
        void onError(String tag, String msg);
    }

    public interface ObjectCallback<T> {
        void onSuccess(T response);
        void onError(String message);
    }

    /**
     * Result-style request: the tag is handed back unchanged to onSuccess and onError so one
     * callback can tell requests apart.
     */
    public ApiRequest(Context context, ResultCallback callback, String url, Map<String, Object> params, String tag, boolean isAuthorized) {
        this.context = context;
        this.resultCallback = callback;
        this.url = url;
        this.params = params;
        this.needsAuth = isAuthorized;
        this.tag = tag;
    }

    public ApiRequest(Context context, ObjectCallback callback, String url, Map<String, Object> params) {
        this.context = context;
        this.objectCallback = callback;
        this.url = url;
        this.params = params;
    }

    public ApiRequest(Activity context, ResultCallback callback, String url, Map<String, Object> params, String tag, boolean needsAuth) {
        this.activity = context;
        this.resultCallback = callback;
        this.url = url;
        this.params = params;
        this.needsAuth = needsAuth;
        this.tag = tag;
    }

    public ApiRequest(Activity context, ObjectCallback callback, String url, Map<String, Object> params) {
        this.activity = context;
        this.objectCallback = callback;
        this.url = url;
        this.params = params;
    }

    /**
     * Sends the JSON from buildParams to url and passes the parsed BaseResponse<T> to
     * objectCallback; the ActivityJsonCallback is given activity, which only the Activity
     * constructors set.
     */
    public void requestObject(){
        JSONObject jsonObject = buildParams();
        com.e.a.OkGo.b(url)
                .a(this)
                .a(jsonObject)
                .b(new ActivityJsonCallback<BaseResponse<T>>(activity) {
                    @Override
                    public void a(BaseResponse<T> response, Call call, Response response2) {
                        objectCallback.onSuccess(response);
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        // The parent's failure handling runs before the message is forwarded to
                        // objectCallback.
                        super.a(call, response, e);
                        objectCallback.onError(e.getMessage());
                    }
                });
    }

    /**
     * Same flow as requestObject, but with a plain JsonCallback that takes no Activity.
     */
    public void requestRaw(){
        JSONObject jsonObject = buildParams();
        com.e.a.OkGo.b(url)
                .a(this)
                .a(jsonObject)
                .b(new JsonCallback<BaseResponse<T>>() {
                    @Override
                    public void a(BaseResponse<T> response, Call call, Response response2) {
                        objectCallback.onSuccess(response);
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        super.a(call, response, e);
                        objectCallback.onError(e.getMessage());
                    }
                });
    }

    //?u=userId&t=token
    public void requestWithAuthQuery() {
        // Whichever of context and activity the constructor set is used for both reads.
        String token = Prefs.getString(context != null ? context : activity, "token", "");
        String userId = Prefs.getString(context != null ? context : activity, "userId", "");
        // The url field itself is replaced, so the query stays attached for any later call on this
        // instance.
        if (needsAuth) {
            // Example: url "api/x" with userId 7 and token abc becomes "api/x?u=7&t=abc"; the
            // values are concatenated as they are.
            url = url + "?u=" + userId + "&t=" + token;
        }

        JSONObject jsonObject = buildParams();

        com.e.a.OkGo.b(url)
                .a(this)
                .a(jsonObject)
                .b(new ActivityStringCallback(activity) {

                    @Override
                    public void a(String result, Call call, Response response) {
                        resultCallback.onSuccess(tag, result);
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        super.a(call, response, e);
                        resultCallback.onError(tag, e.getMessage());
                    }
                });
    }

    /**
     * 带签名的请求接口
     */
    public void requestSigned() {
        String token = Prefs.getString(context != null ? context : activity, "token", "");
        String userId = Prefs.getString(context != null ? context : activity, "userId", "");

        if (needsAuth) {
            // The storage token url gets no sign but still gets u and t below.
            if (!ApiService.storageTokenUrl.equals(url)) {
                // The signature is computed over params before sign itself is added, so it does
                // not cover itself; buildParams runs afterwards, so the body carries it.
                String sign = SignUtil.sign(token, params);
                params.put("sign",sign);
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("u", userId);
            map.put("t", token);
            // Unlike requestWithAuthQuery, the query is added through AppUtils.appendQuery from a
            // map holding u and t.
            url = AppUtils.appendQuery(url, map);
        }

        JSONObject jsonObject = buildParams();

        com.e.a.OkGo.b(url)
                .a(this)
                .a(jsonObject)
                .b(new com.e.a.c.StringCallback() {

                    @Override
                    public void a(String result, Call call, Response response) {
                        resultCallback.onSuccess(tag, result);
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        super.a(call, response, e);
                        resultCallback.onError(tag, e.getMessage());
                    }
                });
    }

    /**
     * Built from params at the moment of the call, so entries added before it, such as sign, are
     * included.
     */
    public JSONObject buildParams() {
        return new JSONObject(params);
    }
}
