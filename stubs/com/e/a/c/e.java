package com.e.a.c;

import okhttp3.Response;

/**
 * Stand-in for OkGo's StringCallback (obfuscated name {@code e}): the answer body as a String.
 */
public abstract class e extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
