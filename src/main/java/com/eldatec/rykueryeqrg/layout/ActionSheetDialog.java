/*
 * Bottom sheet built in code: setItems makes one centred row per label plus a grey cancel row,
 * sets that list as the dialog content and pins the window to the bottom at full width. A tap on a
 * normal row passes its index to the listener and leaves the dialog open.
 */
package com.eldatec.rykueryeqrg.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.resources.R;

/**
 * 从底部弹出的选项列表，最后一项“取消”只关闭；点其他项回调其下标，由调用方关闭。
 */
public class ActionSheetDialog extends Dialog {

    public interface ActionSheetItemListener {
        void onItemClick(int position);
    }

    private ActionSheetItemListener listener;

    public ActionSheetDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Must run before show; calling it again replaces all rows, and the listener may be set before
     * or after because rows read the field when tapped.
     */
    public void setItems(String[] items) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.length; i++) {
            list.addView(createItem(items[i], i));
        }
        // -1 marks the cancel row, which createItem tells apart by its negative position.
        list.addView(createItem("取消", -1));
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(ActionSheetItemListener listener) {
        this.listener = listener;
    }

    private TextView createItem(String text, final int position) {
        TextView item = new TextView(getContext());
        // 14 dp of vertical padding, e.g. 28 px at density 2.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(position < 0 ? Color.GRAY : Color.BLACK);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < 0) {
                    dismiss();
                } else if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return item;
    }
}
