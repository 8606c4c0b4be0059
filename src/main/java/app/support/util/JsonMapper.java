/*
 * Converts between objects and JSON text through one shared Gson instance that both methods reuse.
 */
package app.support.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转
 */
public class JsonMapper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
