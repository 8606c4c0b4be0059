/*
 * Static helpers shared by screens: building query URLs, mirroring the logged-in user into Prefs
 * and clearing it again, formatting money and dates, joining and splitting semicolon lists,
 * loading images with Glide, and small window and keyboard tweaks. saveLoginUser and logout act as
 * a pair on the same preference keys, with isLogin as the flag they set to true and false.
 */
package com.eldatec.rykueryeqrg.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldatec.rykueryeqrg.activity.RechargeActivity;
import com.eldatec.rykueryeqrg.layout.ImageTransformation;

import com.eldatec.rykueryeqrg.vo.LoginUser;
import com.eldatec.rykueryeqrg.vo.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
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
        // Uses '?' only when the url has no query yet and '&' for every later pair; e.g. url a?x=1
        // with {k: "v w"} gives a?x=1&k=v+w.
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // A null value becomes empty, giving key= rather than key=null.
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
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
        // Sex 1 maps to the male label and any other value to the female label; the raw number is
        // kept under sex_int.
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

    /**
     * 清除登录信息（保留用户名，登录页用它预填）
     */
    public static void logout(Context context) {
        // All removals go through one editor and one apply; photoCheck and rong_token, which
        // saveLoginUser does not write, are cleared as well.
        Prefs.remove(context, "token", "userId", "nikename", "photoUrl", "sex", "sex_int", "birthday", "provinceName",
                "cityName", "note", "photoArray", "videoUrl", "certed", "photoCheck", "rong_token");
        Prefs.put(context, "isLogin", false);
    }

    /**
     * 余额不足时打开充值页
     */
    public static void openRecharge(Activity activity) {
        // Opens the recharge screen unconditionally; deciding that the balance is too low is up to
        // the caller.
        activity.startActivity(new Intent(activity, RechargeActivity.class));
    }

    public static String formatMoney(double value) {
        // At most two decimals with trailing zeros dropped: 12.5 gives 12.5 and 3.0 gives 3.
        return new DecimalFormat("#.##").format(value);
    }

    public static String getToday() {
        // A new formatter per call, using the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String formatTime(Date date) {
        // Null gives an empty string instead of throwing.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 以 ";" 连接
     */
    public static String listToString(List<String> list) {
        // An element that itself contains ';' comes back as two elements through stringToList.
        return TextUtils.join(";", list);
    }

    /**
     * 按 ";" 拆分，空串得到空列表
     */
    public static List<String> stringToList(String str) {
        // split drops trailing empty parts, so a;b; gives [a, b] while a;;b keeps the empty
        // middle; the result is a new mutable list.
        return TextUtils.isEmpty(str) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(str.split(";")));
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // Same as loadImage, but cropped to a circle by ImageTransformation.
        Glide.with(context).load(url).transform(new ImageTransformation(context)).into(imageView);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused there is no window token to close the keyboard against, so the call
        // does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 透明状态栏
     */
    public static void setStatusBar(Activity activity) {
        // Only sets the flag; the window content can then draw under the status bar, so layouts
        // must leave room for it themselves.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
