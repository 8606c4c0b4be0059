/*
 * Generic auto-scrolling carousel: a FrameLayout holding one ViewPager whose adapter builds each
 * page by calling the subclass's onCreateItemView. setSource installs the list and a fresh
 * adapter, and setSource and setDelay both return the subclass so calls can be chained.
 * startScroll posts a repeating task on a main-thread Handler that advances one page every delay
 * seconds. pauseScroll, and detaching from the window, remove that task. Item clicks go to the
 * optional OnItemClickL.
 */
package com.app.resources.flycobanner.widget.banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播：ViewPager 显示 source 的每一项，startScroll 后每 delay 秒翻到下一页（末页之后回到首页）。
 * T 是子类自身，让设置方法可以连写。
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    protected final ViewPager viewPager;
    /**
     * Starts empty, so the scroll task sees size 0 if it runs before setSource.
     */
    protected List<E> list = new ArrayList<>();
    private long delay = 5;
    private OnItemClickL onItemClickL;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the page stays where it is, but the task still reschedules
            // itself. Example: with 3 items, page 2 moves to (2+1)%3 = 0, wrapping to the first
            // page.
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
            }
            // Reposting from inside the task keeps the loop alive. delay is read again on each
            // run, so a setDelay change takes effect at the next tick.
            handler.postDelayed(this, delay * 1000);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 第 position 页的视图 */
    public abstract View onCreateItemView(int position);

    /**
     * Each call replaces the adapter. getCount reads the list field, so the pager counts whatever
     * list was passed here most recently.
     */
    public T setSource(List<E> list) {
        this.list = list;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BaseBanner.this.list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // position is captured as final, so each page reports its own index. onItemClickL
                // is read at click time, so a listener set later still receives clicks.
                View item = onCreateItemView(position);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view the pager is discarding, matching the addView in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        return self();
    }

    /** 翻页间隔（秒） */
    public T setDelay(long delay) {
        this.delay = delay;
        return self();
    }

    public void startScroll() {
        // Removing first stops loops from stacking. Without it, two startScroll calls would run
        // two loops and advance two pages per tick.
        pauseScroll();
        handler.postDelayed(scrollTask, delay * 1000);
    }

    public void pauseScroll() {
        handler.removeCallbacks(scrollTask);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window, so the Handler no longer posts page
        // changes for a detached view.
        pauseScroll();
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }
}
