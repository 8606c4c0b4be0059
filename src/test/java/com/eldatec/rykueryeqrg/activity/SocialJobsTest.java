/*
 * Drives the app's social screens end to end under Robolectric, against a local AppServer that
 * setUp starts afresh for each test, with the OpenInstall SDK reset and re-initialised on the test
 * application. Tests seed other accounts straight on the server with other(), sign the device user
 * up through the shared support helpers, and open real activities. They then check four things:
 * the server's records (balances, visits, pins), the next screen started, the toast or dialog
 * shown, and the IM conversation list. imFrom stands in for a second phone by briefly swapping the
 * IM client's current user id around one send.
 */
package com.eldatec.rykueryeqrg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.vo.CheckUserData;
import com.eldatec.rykueryeqrg.vo.User;
import com.b.openinstall.OpenInstall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.AppServer;

import static com.eldatec.rykueryeqrg.AppTestSupport.newMobile;
import static com.eldatec.rykueryeqrg.AppTestSupport.GSON;
import static com.eldatec.rykueryeqrg.AppTestSupport.call;
import static com.eldatec.rykueryeqrg.AppTestSupport.click;
import static com.eldatec.rykueryeqrg.AppTestSupport.next;
import static com.eldatec.rykueryeqrg.AppTestSupport.open;
import static com.eldatec.rykueryeqrg.AppTestSupport.settle;
import static com.eldatec.rykueryeqrg.AppTestSupport.signUp;
import static com.eldatec.rykueryeqrg.AppTestSupport.toast;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;
import static com.eldatec.rykueryeqrg.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Greeting, tabs, home, user detail, chat and wake-up links, through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Application context shared by Prefs, ApiService calls and OpenInstall.init, so values a test
     * stores here are what the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; tests read balances, pins and users back from it to check what
        // the screens asked for.
        server = AppServer.start();
        // Reset comes before init so the SDK state left by an earlier test is cleared first.
        OpenInstall.reset();
        OpenInstall.init(context);
    }

    /**
     * Registers an account directly on the server with a new mobile and a fixed password,
     * bypassing the app, so the device's stored login stays whatever signUp last set; returns the
     * server-assigned id.
     */
    private int other(int sex) throws Exception {
        return server.signUp(newMobile(), "pw1234", sex);
    }

    /**
     * Fetches through the app's own getUser call with the device user's token, then unwraps
     * CheckUserData to its user; used both to build the detail screen's intent extra and to read a
     * shown user's sex.
     */
    private User user(int id) throws Exception {
        return GSON.fromJson(call(cb -> ApiService.getUser(context, cb, String.valueOf(id))), CheckUserData.class).getData().getUser();
    }

    /**
     * Gives the view carrying that text only while the latest dialog is showing, else null;
     * callers that performClick on the result fail with a null pointer if the dialog or button is
     * absent.
     */
    private static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
    }

    /** The other user's IM, as if on their phone: send one text to a user. */
    private static void imFrom(int sender, int receiver, String text) {
        // Kept so the last line can restore it; without the restore the device would go on acting
        // as the sender in the rest of the test.
        String me = RongIMClient.getInstance().getCurrentUserId();
        RongIMClient.getInstance().setCurrentUserId(String.valueOf(sender));
        // No callbacks are passed, so nothing waits on the send's outcome.
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(receiver), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, null);
        RongIMClient.getInstance().setCurrentUserId(me);
    }

    @Test
    public void greetingGoesToTheCheckedUsersOfTheOtherSexAndRecordsTheDay() throws Exception {
        // Grid cells start selected; only the `unchecked` user's cell gets clicked below, which
        // deselects it, and the closing asserts rely on `checked` still being chosen. A sex-1
        // account is also added next to the two sex-2 ones.
        int unchecked = other(2);
        int checked = other(2);
        other(1);
        signUp(1);
        GreetActivity greet = open(GreetActivity.class, new Intent());
        GridView grid = greet.findViewById(R.id.grid_view);
        assertTrue(grid.getCount() >= 2);
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid cells do not carry the user id, so the activity's backing list is read by
            // reflection to find which position holds `unchecked`.
            if (((com.eldatec.rykueryeqrg.vo.GreetData.Greet) greetAt(greet, i)).getId() == unchecked) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
            }
        }

        // The wait allows 500 ms for each cell plus one second of slack, e.g. 2,500 ms for three
        // cells, enough for greetings sent one after another.
        click(greet, R.id.bottom);
        settle(500L * grid.getCount() + 1000);

        assertEquals("TabActivity", next(greet));
        // today_first holds today's date after greeting, which is what lets the splash route
        // straight to TabActivity on a later launch the same day.
        assertEquals(AppUtils.getToday(), Prefs.getString(context, "today_first", ""));
        List<UIConversation> sent = RongIM.getInstance().getConversationList();
        assertTrue(sent.stream().anyMatch(c -> c.getConversationTargetId().equals(String.valueOf(checked))));
        assertTrue(sent.stream().noneMatch(c -> c.getConversationTargetId().equals(String.valueOf(unchecked))));
    }

    @Test
    public void greetingWhileTheImIsDownTriesEachCheckedUserOnceAndStops() throws Exception {
        other(1);
        signUp(2);
        GreetActivity greet = open(GreetActivity.class, new Intent());
        int checked = ((GridView) greet.findViewById(R.id.grid_view)).getCount();
        // A null current user id puts the IM offline; the listener counts each send attempt and
        // returns the message unchanged.
        RongIMClient.getInstance().setCurrentUserId(null);
        int[] sends = {0};
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            public Message onSend(Message message) {
                sends[0]++;
                return message;
            }

            public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
                return false;
            }
        });

        click(greet, R.id.bottom);
        // Every cell is left selected, so `checked` is the number of users to greet; the test
        // passes only if each is tried exactly once, with no retry after the failures, within 500
        // ms per user plus two seconds.
        settle(500L * checked + 2000);

        assertEquals(checked, sends[0]);
    }

    private static Object greetAt(GreetActivity greet, int position) throws Exception {
        // Reads the private field named greets; renaming that field in GreetActivity breaks this
        // helper.
        java.lang.reflect.Field greets = GreetActivity.class.getDeclaredField("greets");
        greets.setAccessible(true);
        return ((List<?>) greets.get(greet)).get(position);
    }

    @Test
    public void tabsConnectTheImWithANewTokenShowUnreadAndTheUpdate() throws Exception {
        int me = signUp(1).getData().getUserInfo().getId();
        // The message arrives before the tabs open so an unread count is waiting, and the stored
        // token is a dead value, so the assert on the current user id passes only if the tabs get
        // a fresh token and connect as `me`.
        imFrom(other(2), me, "你好呀");
        Prefs.put(context, "rong_token", "expired");
        // Publishing version 1.1 makes the tabs show the update dialog checked below by its title
        // text.
        server.publishVersion(2, "1.1", server.baseUrl + "share/app.apk", "修复问题");

        TabActivity tabs = open(TabActivity.class, new Intent());
        settle(1000);

        assertEquals(String.valueOf(me), RongIMClient.getInstance().getCurrentUserId());
        // The unread badge keeps its count in a private mNum field, read by reflection; one
        // waiting message gives 1.
        java.lang.reflect.Field badge = tabs.messageRadio.getClass().getDeclaredField("mNum");
        badge.setAccessible(true);
        assertEquals(1, badge.getInt(tabs.messageRadio));
        assertTrue(dialogText("发现新版本 1.1") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // A second tab screen is built and destroyed; its badge is sampled after destroy, and a
        // later message must leave it unchanged, so a destroyed screen has stopped following
        // unread counts.
        ActivityController<TabActivity> closed = Robolectric.buildActivity(TabActivity.class).setup();
        settle(500);
        closed.pause().stop().destroy();
        int shown = badge.getInt(closed.get().messageRadio);
        imFrom(other(1), me, "在吗");
        assertEquals(shown, badge.getInt(closed.get().messageRadio));
        click(tabs, R.id.mt_foot_message);
        // The message tab lists the conversation with the first message's text.
        assertTrue(withText(tabs.findViewById(R.id.container), "你好呀") != null);
        // The first back press shows the exit hint toast instead of leaving.
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
    }

    @Test
    public void homeShowsBannersAndUsersOfTheOtherSexPagesOnAndPinsAWoman() throws Exception {
        // Twelve sex-1 accounts and one sex-2 account, and the device user signs up as sex 2, so
        // the first page shows 10 users and a second page exists.
        for (int i = 0; i < 12; i++) {
            other(1);
        }
        other(2);
        int me = signUp(2).getData().getUserInfo().getId();
        server.addBanner(1, server.baseUrl + "share/1", "");
        TabActivity tabs = open(TabActivity.class, new Intent());
        settle(1000);
        GridView grid = tabs.findViewById(R.id.grid_view);
        assertEquals(10, grid.getCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            String name = ((TextView) grid.getChildAt(i).findViewById(R.id.user_name)).getText().toString();
            // Shown names are "用户" plus the id (as the detail test asserts), so stripping the
            // prefix gives the id used to look up each user's sex.
            assertEquals(1, user(Integer.parseInt(name.replace("用户", ""))).getSex());
        }

        ViewGroup scroll = tabs.findViewById(R.id.ptr_fragment);
        // Scrolling each child to its end puts the list at the bottom, so the upward drag below is
        // read as pull-up-to-load-more and not as a scroll.
        for (int i = 0; i < scroll.getChildCount(); i++) {
            scroll.getChildAt(i).scrollTo(0, 100000);
        }
        long now = SystemClock.uptimeMillis();
        int h = scroll.getHeight();
        // Finger goes down 10 px above the bottom, moves up 30 px, then to y 10, and lifts there:
        // an upward drag over nearly the whole height.
        int[][] gesture = {{MotionEvent.ACTION_DOWN, h - 10}, {MotionEvent.ACTION_MOVE, h - 40}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}};
        for (int[] event : gesture) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], 100, event[1], 0));
        }
        settle(1000);
        assertTrue(grid.getCount() > 10);

        // Pinning answers with a toast and leaves a topTime on the user's server record.
        click(tabs, R.id.top);
        assertEquals("置顶成功", toast());
        assertTrue(server.user(me).has("topTime"));
        ((ViewGroup) ((ViewGroup) tabs.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first banner image starts a web screen whose url extra is the banner link
        // added above.
        Intent h5 = shadowOf(tabs).getNextStartedActivity();
        assertEquals(server.baseUrl + "share/1", h5.getStringExtra("url"));
    }

    @Test
    public void userDetailRecordsTheVisitAndGatesChatCallAndThePaidVideo() throws Exception {
        int her = other(2);
        // The woman is certified, has an intro video and has videoDisturb set to 0; the video-call
        // button is then expected to answer with the do-not-disturb toast.
        server.user(her).put("certed", 1).put("videoUrl", server.baseUrl + "files/intro.mp4").put("videoDisturb", 0);
        int me = signUp(1).getData().getUserInfo().getId();
        UserDetailActivity detail = open(UserDetailActivity.class, new Intent().putExtra("user", user(her)));
        assertEquals("用户" + her, ((TextView) detail.findViewById(R.id.user_name)).getText().toString());
        // Opening the detail screen must already have recorded a visit, so her visitor list's
        // first page holds my id.
        assertTrue(call(cb -> ApiService.getVisitorList(context, cb, 1, her)).contains("\"id\":" + me));

        click(detail, R.id.start_video);
        assertEquals("对方设置免打扰", toast());
        // With a zero balance, starting a chat shows a dialog whose recharge button leads to
        // RechargeActivity.
        click(detail, R.id.start_chat);
        dialogText("立即充值").performClick();
        settle(100);
        assertEquals("RechargeActivity", next(detail));

        // With 60 credited the chat opens directly; confirming the paid video takes 50, leaving
        // 10, and a second tap on the video plays it without charging again.
        server.credit(me, 60);
        click(detail, R.id.start_chat);
        assertEquals("ConversationActivity", next(detail));
        click(detail, R.id.image_view);
        dialogText("确认观看").performClick();
        settle(500);
        assertEquals("VideoPlayActivity", next(detail));
        assertEquals(10.0, server.user(me).getDouble("balance"), 0);
        click(detail, R.id.image_view);
        assertEquals("VideoPlayActivity", next(detail));
        assertEquals(10.0, server.user(me).getDouble("balance"), 0);

        String states = ApiService.queryStatesUrl;
        // Pointing the state query at a closed local port makes it fail; the test waits until the
        // chat button is clickable again after the failure. The finally block restores the static
        // URL so later tests are unaffected.
        ApiService.queryStatesUrl = "http://127.0.0.1:1/";
        try {
            click(detail, R.id.start_chat);
            waitFor(() -> detail.findViewById(R.id.start_chat).isClickable());
        } finally {
            ApiService.queryStatesUrl = states;
        }

        click(detail, R.id.report);
        // The report button opens a popup whose own report item starts a screen carrying her id as
        // tId.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(her, report.getIntExtra("tId", 0));
    }

    @Test
    public void chatChargesAManPerMessageUpToHisBalanceAndListsTheConversation() throws Exception {
        int her = other(2);
        int me = signUp(1).getData().getUserInfo().getId();
        // With 20 credited and a charge per sent message, the first two of three texts go through
        // and drain the balance to 0, i.e. 10 each; the third is not shown and leads to
        // RechargeActivity.
        server.credit(me, 20);
        imFrom(her, me, "嗨");
        // The incoming message from her switched the current user id and restored it, so it is set
        // to `me` explicitly before the chat opens.
        RongIMClient.getInstance().setCurrentUserId(String.valueOf(me));
        ConversationActivity chat = open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.eldatec.rykueryeqrg/conversation/private?targetId=" + her + "&title=Ta")));
        View screen = chat.findViewById(R.id.conversation);
        for (String text : new String[]{"在吗", "你好", "第三条"}) {
            EditText input = (EditText) find(screen, EditText.class);
            input.setText(text);
            withText(screen, "发送").performClick();
            settle(500);
        }

        assertTrue(withText(screen, "你好") != null);
        assertTrue(withText(screen, "第三条") == null);
        assertEquals(0.0, server.user(me).getDouble("balance"), 0);
        assertEquals("RechargeActivity", next(chat));

        // Seen from her side, the only conversation is with `me` and holds the two delivered
        // messages as unread.
        RongIMClient.getInstance().setCurrentUserId(String.valueOf(her));
        UIConversation conversation = RongIM.getInstance().getConversationList().get(0);
        assertEquals(String.valueOf(me), conversation.getConversationTargetId());
        assertEquals(2, conversation.getUnReadMessageCount());
        RongIMClient.getInstance().setCurrentUserId(String.valueOf(me));
        // Tapping the view labelled with her id in the chat opens her detail screen.
        withText(screen, String.valueOf(her)).performClick();
        assertEquals("UserDetailActivity", next(chat));
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, or null if
     * there is none; the chat test uses it to reach the input box.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void wakeUpLinksAreHandledOnAnyScreenAndTheMessageSwitchHoldsMessages() throws Exception {
        // The wake-up payload is URL-safe Base64 without line breaks, and the link is opened on
        // the login screen; the test waits until the server sees a stats/wakeup report carrying
        // that payload.
        String data = Base64.encodeToString("{\"c\":\"ad\",\"d\":\"x=1\"}".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        LoginActivity login = open(LoginActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.openlink.cc/c/" + data)));
        waitFor(() -> server.openInstallReports().stream().anyMatch(r -> r.startsWith("stats/wakeup") && r.contains(data)));

        Message incoming = Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        // onReceived answers false by default and true once message_state is stored as false.
        assertTrue(!login.onReceived(incoming, 0));
        Prefs.put(context, "message_state", false);
        assertTrue(login.onReceived(incoming, 0));
    }
}
