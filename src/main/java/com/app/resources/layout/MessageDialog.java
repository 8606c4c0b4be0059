/*
 * Exposes CustomDialog.Builder under this name by subclassing it unchanged, so it builds the same
 * dialog.
 */
package com.app.resources.layout;

import android.content.Context;

import com.eldatec.rykueryeqrg.layout.CustomDialog;

/**
 * 设置页的确认框，与 CustomDialog 相同。
 */
public class MessageDialog {

    public static class Builder extends CustomDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
