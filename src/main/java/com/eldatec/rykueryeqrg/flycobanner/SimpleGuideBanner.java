/*
 * Guide-page banner that shows one drawable per page, paints a centred row of page dots over the
 * bottom of the pager and places a jump button at the bottom right. The constructor builds the
 * button and hooks a page listener, so every page change refreshes the button through updateJump
 * and redraws the dots in dispatchDraw. The dot size setters only store dp values, which are
 * turned into pixels at draw time and take effect on the next redraw. A tap on the button is
 * passed to the listener set with setOnJumpClickL.
 */
package com.eldatec.rykueryeqrg.flycobanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.flycobanner.widget.banner.base.BaseBanner;
import com.eldatec.rykueryeqrg.flycobanner.indicator.style.IndicatorStyle;

import java.util.List;

/**
 * 引导页：每页一张图片资源，底部居中画页码指示点，右下角“立即体验”按钮
 * （jumpVisible 为 false 时只在最后一页出现）。指示器尺寸单位为 dp。
 */
public class SimpleGuideBanner extends BaseBanner<Integer, SimpleGuideBanner> {

    public interface OnJumpClickListener {
        void onJumpClick();
    }

    /**
     * Pixels per dp, read once; every indicator size and the button padding are multiplied by it.
     */
    private final float density;
    /**
     * Sizes in dp: with these defaults a dot is 6 by 6 with radius 3, so the rounded rectangle
     * draws as a circle.
     */
    private float indicatorWidth = 6, indicatorHeight = 6, indicatorGap = 8, cornerRadius = 3;
    private float marginBottom = 10;
    private int selectColor = Color.WHITE;
    private final int unselectColor = Color.parseColor("#66000000");
    private IndicatorStyle style = new IndicatorStyle();
    /**
     * When true the button shows on every page; when false updateJump shows it only on the last
     * page.
     */
    private boolean jumpVisible = true;
    private final TextView jumpView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();
    private OnJumpClickListener onJumpClickListener;

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        jumpView = new TextView(context);
        jumpView.setText("立即体验");
        jumpView.setTextColor(Color.WHITE);
        jumpView.setBackgroundColor(Color.parseColor("#CC3F51B5"));
        // Base padding of 8 dp; at density 2 it is 16 px, so the button gets 32 px left and right
        // padding, a 48 px right margin and a 64 px bottom margin.
        int pad = (int) (8 * density);
        jumpView.setPadding(2 * pad, pad, 2 * pad, pad);
        jumpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onJumpClickListener != null) {
                    onJumpClickListener.onJumpClick();
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        params.setMargins(0, 0, 3 * pad, 4 * pad);
        addView(jumpView, params);
        // Both steps are needed: the button visibility depends on the page, and dispatchDraw reads
        // the current item to pick the selected dot.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateJump();
                invalidate();
            }
        });
    }

    public SimpleGuideBanner setIndicatorWidth(float width) {
        indicatorWidth = width;
        return this;
    }

    public SimpleGuideBanner setIndicatorHeight(float height) {
        indicatorHeight = height;
        return this;
    }

    public SimpleGuideBanner setIndicatorSelectColor(int color) {
        selectColor = color;
        return this;
    }

    public SimpleGuideBanner setIndicatorGap(float gap) {
        indicatorGap = gap;
        return this;
    }

    public SimpleGuideBanner setIndicatorCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    /**
     * Creates the style through its public no-argument constructor; an abstract class or one
     * without such a constructor surfaces as IllegalArgumentException wrapping the reflection
     * error.
     */
    public SimpleGuideBanner setIndicatorStyle(Class<? extends IndicatorStyle> styleClass) {
        try {
            style = styleClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** 指示器外边距：左右随居中不用，取下边距 */
    public SimpleGuideBanner setIndicatorMargin(float left, float top, float right, float bottom) {
        // Stored in dp, like the other indicator sizes.
        marginBottom = bottom;
        return this;
    }

    public SimpleGuideBanner setJumpVisible(boolean visible) {
        jumpVisible = visible;
        // Applies at once, so the button changes without waiting for a page change.
        updateJump();
        return this;
    }

    @Override
    public SimpleGuideBanner setSource(List<Integer> list) {
        super.setSource(list);
        // Re-checked for the new source, since its size decides which page is the last.
        updateJump();
        return this;
    }

    public void setOnJumpClickL(OnJumpClickListener listener) {
        onJumpClickListener = listener;
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each list entry is used as a drawable resource id.
        image.setImageResource(list.get(position));
        return image;
    }

    private void updateJump() {
        // With one page, the first page is also the last, so the button shows even when
        // jumpVisible is false; with an empty list the last index is -1 and never matches.
        boolean last = viewPager.getCurrentItem() == list.size() - 1;
        jumpView.setVisibility(jumpVisible || last ? VISIBLE : GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the dots sit on top of the pages.
        super.dispatchDraw(canvas);
        int count = list.size();
        float w = indicatorWidth * density, h = indicatorHeight * density, gap = indicatorGap * density;
        // Centres the row: 3 dots of 6 dp with 8 dp gaps at density 2 span 3*12+2*16=68 px, so on
        // a 1080 px view left is 506.
        float left = (getWidth() - (count * w + (count - 1) * gap)) / 2;
        float bottom = getHeight() - marginBottom * density;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? selectColor : unselectColor);
            // Dot i starts i times (width plus gap) from the left edge of the row.
            dot.set(left + i * (w + gap), bottom - h, left + i * (w + gap) + w, bottom);
            style.draw(canvas, dot, cornerRadius * density, paint);
        }
    }
}
