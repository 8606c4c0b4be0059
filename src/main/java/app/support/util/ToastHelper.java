/*
 * Shows short toasts through a lazily created singleton that holds the application context.
 */
package app.support.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastHelper {

    private static ToastHelper instance;
    private final Context context;

    private ToastHelper(Context context) {
        this.context = context;
    }

    public static synchronized ToastHelper getInstance(Context context) {
        if (instance == null)
            instance = new ToastHelper(context.getApplicationContext());
        return instance;
    }

    public void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
