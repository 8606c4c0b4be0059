/*
 * Shows incoming gift messages as rows in a vertical LinearLayout, at most three at a time,
 * merging repeats from the same user and gift and fading out rows that have sat idle. All state is
 * static and shared: init supplies the Context and exit animation, setContainer supplies the
 * layout, and enqueue appends to a pending list and starts a java.util.Timer once all three are
 * present. Each 1500 ms tick hops to the UI thread, removes at most one expired row, and otherwise
 * shows the head of the pending list if fewer than three rows are up. release cancels the timer
 * and drops every reference.
 */
package com.app.resources.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.app.resources.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GiftAnimationQueue {

    /**
     * Must run before enqueue can start the timer; the Context is later cast to Activity for
     * runOnUiThread, so it has to be an Activity.
     */
    public static void init(Context ctx) {
        context = ctx;
        // 加载礼物消失的动画
        outAnimation = AnimationUtils.loadAnimation(ctx, R.anim.lp_gift_out);
    }

    /**
     * Accepts only a non-null layout that is not horizontal, so rows stack vertically; otherwise
     * returns false and keeps whatever container was set before.
     */
    public static boolean setContainer(LinearLayout linearLayout) {
        if (linearLayout != null && linearLayout.getOrientation() != LinearLayout.HORIZONTAL) {
            container = linearLayout;
            return true;
        }

        return false;
    }

    /**
     * Tick period; with REMOVE_DELAY_MS a row idles at least 3000 ms and less than 4500 ms before
     * its fade starts, e.g. last update at 0 ms, ticks at 1500 and 3000, fade at the 3000 tick.
     */
    private static final int INTERVAL_MS = 1500;

    private static final int REMOVE_DELAY_MS = 3000;

    /**
     * Rows beyond this stay in pending until a row leaves.
     */
    private static final int MAX_VISIBLE = 3;
    //定时器
    private static Timer timer;

    //容器
    private static LinearLayout container;

    private static Animation outAnimation;

    private static Context context;

    /**
     * FIFO of messages not yet shown; the head is removed only after showGift succeeds.
     */
    private static ArrayList<GiftMessage> pending = new ArrayList<>();

    // 将送礼消息放入队列中
    public static void enqueue(GiftMessage msg) {
        // Null messages are dropped.
        if (msg != null) {
            pending.add(msg);
            // Messages enqueued before init and setContainer only wait; the timer starts on a
            // later enqueue call once both have run.
            if (timer == null && container != null && context != null) {
                startTimer();
            }
        }
    }

    // 创建子View，这里为继承RelativeLayout的自定义GiftItemView
    private static View createItemView(GiftMessage data) {
        return new GiftItemView(context, data);
    }

    // 以消失动画移除指定位置的View
    private static void removeItemAt(final int index) {
        if (index < container.getChildCount()) {
            final View child = container.getChildAt(index);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // new Handler() binds to the looper of the thread running onAnimationEnd, the
                    // UI thread, so the row is detached on a later pass rather than inside the
                    // animation callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            container.removeViewAt(index);
                        }
                    });

                    // 当所有View离开后取消定时器
                    // The posted removal has not run yet, so the leaving row is still counted.
                    if (pending.size() == 0 && container.getChildCount() == 1) {
                        // Nulling the timer lets the next enqueue start a new one.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // 这里需要使用runOnUiThread，否则会抛出Only the original thread that created a view hierarchy can touch its views异常
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    child.startAnimation(outAnimation);
                }
            });
        }
    }

    private static void startTimer() {
        // First tick fires immediately (delay 0), then every INTERVAL_MS.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs every 1500 ms on the Timer thread, which hands the tick to the UI thread: only
                // that thread may read and change the rows.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    ((Activity)context).runOnUiThread(this);
                    return;
                }
                if (container == null) {
                    return; // released before the tick ran
                }
                int counts = container.getChildCount();
                // 删除超时的礼物
                for (int i = 0; i < counts; i++) {
                    // Every row's tag must be a GiftMessage, which GiftItemView sets when it
                    // builds the row.
                    GiftMessage data = (GiftMessage) container.getChildAt(i).getTag();
                    if ((System.currentTimeMillis() - data.getUpdateTime()) >= REMOVE_DELAY_MS) {
                        // Returning here means one row leaves per tick and nothing is added in
                        // that tick, e.g. rows updated at 0 and 500 ms leave at the 3000 and 4500
                        // ms ticks.
                        removeItemAt(i);
                        return;
                    }
                }
                // 向容器增加礼物View
                if (counts < MAX_VISIBLE) {
                    if (pending.size()>0){
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If showGift throws, remove(0) is skipped and the same message is
                                // tried again next tick.
                                try {
                                    showGift(pending.get(0));
                                    pending.remove(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }, 0, INTERVAL_MS);
    }

    /**
     * Returns the first row whose message has equal userName and giftName, or null; equals is
     * called on the row's values, so those must be non-null.
     */
    private static View findExistingView(GiftMessage data) {
        View retView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            GiftMessage preData = (GiftMessage) container.getChildAt(i).getTag();
            if (preData.getUserName().equals(data.getUserName())
                    && preData.getGiftName().equals(data.getGiftName())) {
                retView = container.getChildAt(i);
                break;
            }
        }
        return retView;
    }

    /**
     * The merge writes into the row's message, not the incoming one. If the count chain is still
     * running it picks up the raised giftNum itself; if it ended, the chain restarts from the
     * count view's tag, e.g. giftNum 1 ended with tag 2, a new gift of 2 gives giftNum 3 and shows
     * x2 then x3.
     */
    private static void showGift(GiftMessage data) {  //添加新礼物，或更新已存在的礼物的数量
        View previous = findExistingView(data);
        if (previous == null) {
            View giftItemView = createItemView(data);
            container.addView(giftItemView);
            container.invalidate();
        } else {
            GiftMessage preData = (GiftMessage) previous.getTag();
            preData.setGiftNum(preData.getGiftNum() + data.getGiftNum());
            previous.setTag(preData);
            if(preData.isComboAnimationOver()){
                MagicTextView tvCount = (MagicTextView) previous.findViewById(R.id.giftNum);
                tvCount.setText("x" + tvCount.getTag());
                ((GiftItemView)previous).animateNumberBounce(tvCount);
            }
        }
    }

    public static void release() {
        // Needs setContainer to have succeeded, since container is dereferenced without a check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        pending.clear();
        // release needs setContainer to have succeeded first. After release, init and setContainer
        // are needed again.
        container.removeAllViews();
        container = null;
        outAnimation = null;
        context = null;
    }
}
