/*
 * Watches each touch event before handing it on unchanged: a down event records its y and re-arms
 * the trigger, and the first move more than the touch slop upward, while not refreshing and with
 * content able to load more, starts load-more once. setPtrHandler keeps its own reference because
 * the load-more calls need the handler.
 */
package com.eldatec.rykueryeqrg.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新（ultra-ptr 本身），另加上拉加载：内容已到底时手指上移超过 touch slop，
 * 每次手势调一次 PtrDefaultHandler2.onLoadMoreBegin。
 */
public class MyPtrClassicFrameLayout extends PtrClassicFrameLayout {

    private PtrHandler handler;
    private final int touchSlop;
    private float downY;
    private boolean loadMoreStarted;

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        handler = ptrHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            // Re-armed per gesture, so one upward drag starts load-more at most once.
            loadMoreStarted = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !loadMoreStarted && !isRefreshing()
                && handler instanceof PtrDefaultHandler2 && downY - e.getY() > touchSlop
                && ((PtrDefaultHandler2) handler).checkCanDoLoadMore(this, getContentView())) {
            loadMoreStarted = true;
            ((PtrDefaultHandler2) handler).onLoadMoreBegin(this);
        }
        // Every event still reaches the base class, so pull-down refresh works as before.
        return super.dispatchTouchEvent(e);
    }
}
