package com.e.a.c;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo's callback base: converts the answer off the main thread, then {@code a(result, call,
 * response)} is the success method and {@code a(call, response, e)} the error method.
 */
public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void a(T result, Call call, Response response);

    public void a(Call call, Response response, Exception e) {
    }
}
