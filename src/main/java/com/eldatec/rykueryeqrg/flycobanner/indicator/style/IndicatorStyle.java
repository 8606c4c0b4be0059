/*
 * Default indicator look: fills the given bounds as a rounded rectangle; a subclass overrides draw
 * and needs a public no-argument constructor to be used through setIndicatorStyle.
 */
package com.eldatec.rykueryeqrg.flycobanner.indicator.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 指示器样式：圆角矩形的点（圆角不小于宽高一半时即圆点）。
 */
public class IndicatorStyle {

    public void draw(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }
}
