package com.eldatec.rykueryeqrg.helper;

import android.content.Context;
import android.text.TextUtils;

import com.eldatec.rykueryeqrg.vo.LoginUser;
import com.eldatec.rykueryeqrg.vo.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 应用通用方法
 */
public class AppUtils {

    /**
     * 在 url 后拼接编码后的查询参数
     */
    public static String appendQuery(String url, Map<String, String> query) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * 保存登录用户；返回的 token 为空时保留原 token
     */
    public static void saveLoginUser(Context context, LoginUser loginUser) {
        if (!TextUtils.isEmpty(loginUser.getToken())) {
            Prefs.put(context, "token", loginUser.getToken());
        }
        User user = loginUser.getUserInfo();
        Prefs.put(context, "userId", String.valueOf(user.getId()));
        Prefs.put(context, "userName", user.getUserName());
        Prefs.put(context, "nikename", user.getNikeName());
        Prefs.put(context, "photoUrl", user.getPhotoUrl());
        Prefs.put(context, "sex", user.getSex() == 1 ? "男" : "女");
        Prefs.put(context, "sex_int", String.valueOf(user.getSex()));
        Prefs.put(context, "birthday", user.getBirthday());
        Prefs.put(context, "provinceName", user.getProvinceName());
        Prefs.put(context, "cityName", user.getCityName());
        Prefs.put(context, "note", user.getNote());
        Prefs.put(context, "photoArray", user.getPhotoArray());
        Prefs.put(context, "videoUrl", user.getVideoUrl());
        Prefs.put(context, "certed", String.valueOf(user.getCerted()));
        Prefs.put(context, "isLogin", true);
    }
}
