/*
 * Pages through picture previews with normal ViewPager behaviour, except that an
 * IllegalArgumentException from either touch path is caught and answered with false so that it
 * never reaches the caller.
 */
package com.eldatec.rykueryeqrg.pictureselect.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片预览翻页：页里的 PhotoView 双指缩放时 ViewPager 会抛 “pointerIndex out of range”，
 * 吞掉这个异常，手势交给缩放。
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as not consumed, so touch dispatch carries on
            // instead of failing.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means the pager does not take over the gesture, so the page's own view keeps
            // receiving it.
            return false;
        }
    }
}
