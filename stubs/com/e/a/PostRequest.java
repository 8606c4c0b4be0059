package com.e.a;

import android.os.Handler;
import android.os.Looper;

import com.e.a.c.AbsCallback;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for OkGo's PostRequest: {@code a(tag)}, {@code a(json)} as upJson and {@code b(callback)} as
 * execute. The JSON body is POSTed; the callback runs on the main looper, onError for a non-2xx answer,
 * an IO failure or a body that can't be converted.
 */
public class PostRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private Object tag;
    private String body = "{}";

    PostRequest(String url) {
        this.url = url;
    }

    public PostRequest a(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest a(JSONObject json) {
        this.body = json.toString();
        return this;
    }

    public <T> void b(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, body)).build();
        OkGo.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(() -> callback.a(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.convertSuccess(response);
                    MAIN.post(() -> callback.a(result, call, response));
                } catch (final Exception e) {
                    MAIN.post(() -> callback.a(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
