package com.e.a.c;

import okhttp3.Response;

/**
 * Stand-in for OkGo's StringCallback: the answer body as a String.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
