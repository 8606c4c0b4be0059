/*
 * Turns a response body into the type argument named by the concrete subclass, using one shared
 * Gson that reads dates as year-month-day hour:minute:second text.
 */
package com.eldatec.rykueryeqrg.callback;

import com.e.a.c.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 把返回的 JSON 按子类声明的泛型类型解析
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Works only when the runtime class directly extends JsonCallback with a concrete type,
        // e.g. new JsonCallback<User>(){}; otherwise the cast or the index fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(response.body().charStream(), type);
    }
}
