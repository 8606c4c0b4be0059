package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for the load-more fork of ultra-ptr's PtrDefaultHandler2 (served ultra-ptr 1.0.11 has
 * no load-more): a pull-down handler that also hears pull-up, which MyPtrClassicFrameLayout
 * reports through onLoadMoreBegin.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    /** 内容已滚到底（或不能滚动）时才可上拉加载 */
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content) {
        return content != null && !content.canScrollVertically(1);
    }
}
