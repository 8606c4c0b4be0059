/*
 * Shows a confirm dialog for a newer app version and, when the user accepts, hands its download
 * address to whatever app handles a view intent.
 */
package com.eldatec.rykueryeqrg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldatec.rykueryeqrg.vo.AppVersion;

/**
 * 提示有新版本，确认后打开下载地址
 */
public class UpdateUtil {

    public static void checkUpdate(final Activity activity, final AppVersion.Version version) {
        // The dialog is built on the given activity, and the negative button has no listener, so
        // choosing it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersionName())
                .setMessage(version.getContent())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // version is captured as final so the click listener can read its url
                        // after checkUpdate has returned.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
