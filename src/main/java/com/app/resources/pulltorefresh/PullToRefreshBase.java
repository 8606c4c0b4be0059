/*
 * Vertical LinearLayout that stacks a header bar, the scrollable view and a footer bar, then hides
 * both bars with negative padding equal to their height. A touch is intercepted only when the
 * scrollable view is at its top and the finger moves down, or, in BOTH mode, when it is at its
 * bottom and the finger moves up. The layout then scrolls itself by half the finger distance to
 * reveal a bar. Releasing past the bar height pins the bar open, sets refreshing and calls the
 * listener. onRefreshComplete must follow, since no pull is intercepted while refreshing.
 */
package com.app.resources.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 / 上拉加载：头尾提示条藏在可滚动视图的上下两侧，在顶端下拉或（BOTH 模式）在底端上拉时露出；
 * 拉过提示条高度再松手即开始刷新，onRefreshComplete 收回。布局里写的子视图放进可滚动视图。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout header, footer;
    /**
     * Bar height in pixels for 50dp; for example, density 3 gives 150 px. It is both the hidden
     * offset and the pull distance that triggers a refresh.
     */
    private final int barHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    /**
     * Y of the latest ACTION_DOWN. Both the direction test and the scroll amount are measured from
     * it.
     */
    private float downY;
    /** 1 下拉中，-1 上拉中，0 没有拖动 */
    private int dragging;
    /**
     * While true, touches go straight to the children and no new pull can start.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        // This subclass hook runs inside the base constructor, before the subclass's own fields
        // are initialised, so it should rely only on its arguments.
        refreshableView = createRefreshableView(context, attrs);
        // super.addView bypasses the override below, which would otherwise put these three views
        // inside the scrollable view.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        // Height 0 with weight 1 makes the scrollable view fill all the space between the two
        // bars.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        // Negative top and bottom padding pushes header and footer outside the visible area.
        // Scrolling to -barHeight brings the header back, and +barHeight the footer.
        setPadding(0, -barHeight, 0, -barHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Every child, whether added by inflation or in code, is redirected into the scrollable view,
     * which must be a ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** 头部（includeStart）和/或尾部（includeEnd）的提示文字 */
    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Builds a new proxy on each call holding the chosen bars. Label changes made through it
        // apply to those bars immediately.
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.layouts.add(header);
        }
        if (includeEnd) {
            proxy.layouts.add(footer);
        }
        return proxy;
    }

    public void onRefreshComplete() {
        // Resets both bars, not just the one that refreshed, and scrolls back to 0 so both are
        // hidden again.
        refreshing = false;
        header.setState(LoadingLayout.PULL);
        footer.setState(LoadingLayout.PULL);
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While refreshing nothing is intercepted, so drags reach the scrollable view as normal.
        if (refreshing) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            // Each gesture starts undecided. Its direction is fixed once, in the first MOVE that
            // qualifies.
            dragging = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            float dy = e.getY() - downY;
            // canScrollVertically(-1) being false means the view is at its top. The move must also
            // exceed touchSlop, so small jitter does not start a pull.
            if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                dragging = 1;
            } else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                dragging = -1;
            }
        }
        // Returning true takes the gesture from the children, so later events arrive in
        // onTouchEvent.
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no pull in progress, the view behaves as a plain LinearLayout.
        if (dragging == 0) {
            return super.onTouchEvent(e);
        }
        // Halving the finger distance gives resistance. Example: a finger 300 px below downY gives
        // -150, which reaches the release threshold when barHeight is 150.
        int scroll = (int) ((downY - e.getY()) / 2);
        // The clamp keeps a pull from reversing past 0 into the opposite bar.
        scroll = dragging > 0 ? Math.min(scroll, 0) : Math.max(scroll, 0);
        LoadingLayout bar = dragging > 0 ? header : footer;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, scroll);
                // The bar shows the release label once the revealed distance reaches barHeight,
                // and the pull label below that.
                bar.setState(Math.abs(scroll) >= barHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, no refresh starts even past the threshold, and the bar is
                // simply hidden again.
                if (Math.abs(scroll) >= barHeight && listener != null) {
                    refreshing = true;
                    // dragging times -barHeight gives -barHeight for the header and +barHeight for
                    // the footer, leaving exactly one bar showing.
                    scrollTo(0, dragging * -barHeight);
                    bar.setState(LoadingLayout.REFRESHING);
                    if (dragging > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    scrollTo(0, 0);
                }
                // Ends the drag so the next gesture is decided afresh in onInterceptTouchEvent.
                dragging = 0;
                break;
        }
        // Once a drag owns the gesture, every event is consumed here.
        return true;
    }

    /** 头尾提示条 */
    static class LoadingLayout extends TextView {
        /**
         * These values index labels. state keeps the last one set, so a label change can redraw
         * the current text.
         */
        static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
        /**
         * All labels start empty, so the bars show no text until labels are set through a proxy.
         */
        final CharSequence[] labels = {"", "", ""};
        int state;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void setState(int state) {
            this.state = state;
            setText(labels[state]);
        }
    }

    public static class LoadingLayoutProxy {
        final List<LoadingLayout> layouts = new ArrayList<>();

        public void setPullLabel(CharSequence label) {
            setLabel(LoadingLayout.PULL, label);
        }

        public void setReleaseLabel(CharSequence label) {
            setLabel(LoadingLayout.RELEASE, label);
        }

        public void setRefreshingLabel(CharSequence label) {
            setLabel(LoadingLayout.REFRESHING, label);
        }

        private void setLabel(int state, CharSequence label) {
            for (LoadingLayout layout : layouts) {
                layout.labels[state] = label;
                // Re-applies each bar's current state, so a bar already showing that label updates
                // at once.
                layout.setState(layout.state);
            }
        }
    }
}
