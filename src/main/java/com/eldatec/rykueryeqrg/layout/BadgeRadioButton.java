/*
 * Radio button that paints a red circular count badge at its top right on top of the normal
 * drawing. setmNum stores the count and forces a redraw, and zero or a negative count hides the
 * badge.
 */
package com.eldatec.rykueryeqrg.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部导航按钮，右上角画未读数角标（超过 99 显示 99+）。
 */
public class BadgeRadioButton extends RadioButton {

    private int mNum;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmNum(int num) {
        mNum = num;
        invalidate();
    }

    public void clearNum() {
        setmNum(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNum <= 0) {
            return;
        }
        String text = mNum > 99 ? "99+" : String.valueOf(mNum);
        // One character gets a radius of 0.75 times the text size, longer text 0.9 times: with 20
        // px text, 7 gives radius 15 and 42 or 99+ gives 18.
        float radius = textPaint.getTextSize() * (text.length() > 1 ? 0.9f : 0.75f);
        // The centre sits one radius in from the right and top padding edges, so the circle
        // touches both.
        float cx = getWidth() - radius - getPaddingRight();
        float cy = radius + getPaddingTop();
        canvas.drawCircle(cx, cy, radius, badgePaint);
        // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
