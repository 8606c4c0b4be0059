package com.yalantis.ucrop.c;

import android.content.Context;

/**
 * Stand-in for ucrop's screen helper: screen width and dp to px.
 */
public class ScreenUtils {

    /** 屏幕宽度（px） */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp 转 px */
    public static int b(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
