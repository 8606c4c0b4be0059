/*
 * TextView subclass with no behaviour of its own. The two-argument constructor lets it be inflated
 * from layout XML.
 */
package com.app.resources.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 礼物连击数“xN”的文字。
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
