/*
 * Exercises the app's own widgets in a bare activity: the loading, error and content states,
 * pull-up loading on a real page layout, the two-step city picker, the gift queue with its
 * three-row limit and expiry, and the gift row and face selection. Each test builds its views on
 * the main looper and advances that looper by hand.
 */
package com.eldatec.rykueryeqrg.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.resources.R;
import com.app.resources.gift.GiftAnimationQueue;
import com.app.resources.gift.GiftItemView;
import com.app.resources.gift.GiftMessage;
import com.app.resources.gift.widget.GiftFace;
import com.eldatec.rykueryeqrg.gift.adapter.FaceAdapter;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.PickerDialogs;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 自有控件的工作：页面状态、上拉加载、城市选择、礼物队列。 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * A new bare activity for each test instance, used as the context and window for every view
     * below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void layoutHelperSwitchesStatesAndRetries() {
        FrameLayout container = new FrameLayout(activity);
        View content = new View(activity);
        container.addView(content);
        final int[] retries = {0};
        LayoutHelper helper = new LayoutHelper();
        // init puts the loading view at index 1 and the error view at index 2, after the existing
        // content.
        helper.init(activity, container, false, () -> retries[0]++);
        View loading = container.getChildAt(1), error = container.getChildAt(2);

        helper.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        helper.showError();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        error.findViewById(R.id.retry).performClick();
        assertEquals(1, retries[0]);
        helper.showContent();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void pullUpLoadsMoreAndPullDownDoesNot() {
        // A real page layout that holds the pull-to-refresh frame; the idle lets it lay out before
        // the drags.
        View page = LayoutInflater.from(activity).inflate(R.layout.activity_bill_recode, null);
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        MyPtrClassicFrameLayout ptr = page.findViewById(R.id.ptr_fragment);
        final List<String> calls = new ArrayList<>();
        ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                calls.add("more");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls.add("refresh");
            }
        });

        // An upward drag from 400 to 100 asks for more once; a 10 px downward drag afterwards
        // starts neither refresh nor load-more.
        drag(ptr, 400, 300, 200, 100);
        assertEquals(List.of("more"), calls);
        drag(ptr, 100, 110);
        assertEquals(List.of("more"), calls);
    }

    /**
     * Sends a down at the first y, a move for each later y 10 ms apart, then an up at the last y.
     */
    private static void drag(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 10, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void cityPickerFillsChosenProvinceAndCity() {
        TextView position = new TextView(activity);
        // The picker shows a province list and then a city list; picking item 1 in each fills the
        // text view and the two AppState fields.
        PickerDialogs.showCityPicker(activity, position);
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(provinces).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertEquals("广东深圳", position.getText().toString());
        assertEquals("广东", AppState.provinceName);
        assertEquals("深圳", AppState.cityName);
    }

    @Test
    public void giftQueueShowsAtMostThreeRowsAndExpiresThem() throws Exception {
        final boolean[] readOffUiThread = {false};
        // Overrides getChildCount to flag any call made off the main looper, so the test fails if
        // the queue reads the rows from another thread.
        LinearLayout rows = new LinearLayout(activity) {
            @Override
            public int getChildCount() {
                readOffUiThread[0] |= Looper.myLooper() != Looper.getMainLooper();
                return super.getChildCount();
            }
        };
        rows.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(rows);
        GiftAnimationQueue.init(activity);
        GiftAnimationQueue.setContainer(rows);
        for (String user : new String[]{"A", "B", "C", "D"}) {
            GiftAnimationQueue.enqueue(new GiftMessage(user, R.drawable.loading, 1, "送出", "玫瑰"));
        }
        try {
            // 三行都出来前让每行保持新鲜
            while (rows.getChildCount() < 3) {
                tick(rows, 0);
            }
            // 之后 A 不再更新：约 3 秒后过期移走，D 才进来；其间始终不超过三行
            long end = System.currentTimeMillis() + 10000;
            while (!"BCD".equals(users(rows)) && System.currentTimeMillis() < end) {
                // From here A's row is no longer refreshed, so it expires and D takes its place;
                // the loop gives up after 10 s and the row count never exceeds three.
                tick(rows, 1);
                assertTrue(rows.getChildCount() <= 3);
            }
            assertEquals("BCD", users(rows));
            assertFalse(readOffUiThread[0]);
        } finally {
            GiftAnimationQueue.release();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void giftRowFromLayoutXmlAndClearedFaceSelection() {
        // Built from an attribute set, the row inflates its own layout and starts with an empty
        // sender name.
        GiftItemView fromXml = new GiftItemView(activity, Robolectric.buildAttributeSet().build());
        assertEquals("", ((TextView) fromXml.findViewById(R.id.send_user)).getText().toString());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FaceAdapter faces = new FaceAdapter(list, List.of(new GiftFace(R.drawable.loading, "玫瑰", "10"),
                new GiftFace(R.drawable.loading, "跑车", "99")), activity, true);
        RecyclerView.Adapter adapter = faces;
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Selecting row 1 and then clearing the selection makes the next bind show the price in
        // the default text colour, with -1 as the selected position.
        faces.setSelectedPosition(1);
        adapter.bindViewHolder(row, 1);
        faces.clearSelection();
        adapter.bindViewHolder(row, 1);
        assertEquals(-1, faces.getSelectedPosition());
        assertEquals(activity.getResources().getColor(R.color.mitao_text_color),
                ((TextView) row.itemView.findViewById(R.id.face_price)).getCurrentTextColor());
    }

    /**
     * Refreshes the update time of rows from the given index on, sleeps 50 ms of real time because
     * expiry compares the wall clock, then advances the main looper by 50 ms.
     */
    private static void tick(LinearLayout rows, int from) throws InterruptedException {
        for (int i = from; i < rows.getChildCount(); i++) {
            ((GiftMessage) rows.getChildAt(i).getTag()).setUpdateTime(System.currentTimeMillis());
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Joins the sender names in row order, e.g. "BCD" once A has expired.
     */
    private static String users(LinearLayout rows) {
        StringBuilder users = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            users.append(((GiftMessage) rows.getChildAt(i).getTag()).getUserName());
        }
        return users.toString();
    }
}
