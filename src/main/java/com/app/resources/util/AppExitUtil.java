/*
 * Ends the running process at once via System.exit with the caller's status code.
 */
package com.app.resources.util;

import android.content.Context;

public final class AppExitUtil {

    public static void exitProcess(Context context, int status) {
        System.exit(status);
    }
}
