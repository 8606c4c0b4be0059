package com.e.a;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 2.x (not served), under the obfuscated method name the app calls: {@code b(url)} is
 * OkGo's post(url). Requests go out for real through okhttp3.
 */
public class OkGo {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostRequest b(String url) {
        return new PostRequest(url);
    }
}
