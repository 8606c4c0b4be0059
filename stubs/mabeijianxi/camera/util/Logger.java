package mabeijianxi.camera.util;

import android.util.Log;

/**
 * Stand-in for the mabeijianxi small-video recorder's Logger: writes to the Android log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
