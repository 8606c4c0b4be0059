/*
 * Sends a link through the system chooser as plain text, using the Activity given at construction.
 */
package com.eldatec.rykueryeqrg.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * 通过系统分享发送邀请链接
 */
public class ShareHelper {

    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareLink(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser asks for a target every time instead of using a remembered default app.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
