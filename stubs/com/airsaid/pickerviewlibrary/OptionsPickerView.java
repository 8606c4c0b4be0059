/*
 * Shows the items as a one-column single-choice AlertDialog, not the library's wheel picker, so
 * the listener's second and third indices are always 0.
 */
package com.airsaid.pickerviewlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Stand-in for the airsaid OptionsPickerView: a one-column option picker shown as
 * a single-choice dialog; "确定" hands the chosen index to the listener.
 */
public class OptionsPickerView<T> {

    /** 选中回调：第一列的下标，另两列恒为 0 */
    public interface OnOptionsSelectListener {
        void a(int options1, int option2, int options3);
    }

    private final Context context;
    private String title;
    private ArrayList<T> items = new ArrayList<>();
    private int selected;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /** 标题 */
    public void b(String title) {
        this.title = title;
    }

    /** 选项 */
    public void a(ArrayList<T> items) {
        this.items = items;
    }

    /** 默认选中项 */
    public void a(int selected) {
        this.selected = selected;
    }

    public void a(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** 显示 */
    public void d() {
        String[] labels = new String[items.size()];
        for (int k = 0; k < labels.length; k++) {
            labels[k] = String.valueOf(items.get(k));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a(selected, 0, 0);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
