/*
 * Drives the list screens under Robolectric against the local AppServer: call records, visitors,
 * system notices, sharing, the H5 page and the rankings. Data is seeded with server calls and
 * ApiService requests, then the tests read the adapters and the row views. setUp starts the server
 * and turns ButterKnife clicks back on before each test. pages() calls the pull layout's handler
 * directly to step through refresh and load-more. The visitor test points
 * ApiService.visitorListUrl elsewhere and puts it back in finally.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.JobSupport;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.vo.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import server.AppServer;

import static com.eldatec.rykueryeqrg.AppTestSupport.newMobile;
import static com.eldatec.rykueryeqrg.AppTestSupport.call;
import static com.eldatec.rykueryeqrg.AppTestSupport.click;
import static com.eldatec.rykueryeqrg.AppTestSupport.next;
import static com.eldatec.rykueryeqrg.AppTestSupport.open;
import static com.eldatec.rykueryeqrg.AppTestSupport.settle;
import static com.eldatec.rykueryeqrg.AppTestSupport.signUp;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;
import static com.eldatec.rykueryeqrg.AppTestSupport.withText;
import static com.eldatec.rykueryeqrg.JobSupport.logIn;
import static com.eldatec.rykueryeqrg.JobSupport.puller;
import static com.eldatec.rykueryeqrg.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call records, visitors, system messages, sharing, the H5 page and the rankings, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // An earlier test's click can leave ButterKnife's debounce flag off, and then the clicks
        // here would be ignored.
        JobSupport.enableClicks();
    }

    /**
     * The child index is a row laid out on screen, so position 0 is the first row shown.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Refreshes, loads two more pages (the second past the end), refreshes again: the row counts seen. */
    private static String pages(View frame, RecyclerView list) throws Exception {
        PtrDefaultHandler2 puller = puller(frame);
        StringBuilder counts = new StringBuilder();
        // false is a refresh and true is a load-more, so the run is refresh, more, more, refresh,
        // with one item count taken after each.
        for (boolean more : new boolean[]{false, true, true, false}) {
            if (more) {
                puller.onLoadMoreBegin(null);
            } else {
                puller.onRefreshBegin(null);
            }
            // Each pull gets 400 ms for the server's answer before the count is read.
            settle(400);
            counts.append(list.getAdapter().getItemCount()).append(' ');
        }
        return counts.toString().trim();
    }

    /**
     * The id of the User extra in the next screen started.
     */
    private static int opened(android.app.Activity from) {
        return ((User) shadowOf(from).getNextStartedActivity().getSerializableExtra("user")).getId();
    }

    @Test
    public void callRecordsShowNewestFirstPageOnAndOpenTheOtherUserOnTheScreenAndTheTab() throws Exception {
        // signUp saves this user as the login, so the records screen lists this user's calls.
        String me = String.valueOf(signUp(2).getData().getUserInfo().getId());
        VideoRecodeActivity records = open(VideoRecodeActivity.class, new Intent());
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_data).getVisibility());

        int caller = 0;
        // Twelve callers each call me. Even i (0, 2, ..., 10) are accepted and odd i are not, and
        // every call is hung up with 125. The newest, i = 11, shows 未接通; the next, i = 10, shows
        // 125 s as 02:05.
        for (int i = 0; i < 12; i++) {
            String mobile = newMobile();
            caller = server.signUp(mobile, "pw1234", 1);
            String session = "call" + mobile;
            String from = String.valueOf(caller);
            call(cb -> ApiService.startCall(context, cb, session, me, from, me, 2));
            if (i % 2 == 0) {
                call(cb -> ApiService.acceptCall(context, cb, session));
            }
            call(cb -> ApiService.hangupCall(context, cb, session, me, from, me, 2, "", "", "", 125));
        }
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Twelve records at ten a page: refresh 10, the next page 12, a page past the end still
        // 12, refresh back to 10.
        assertEquals("10 12 12 10", pages(records.findViewById(R.id.ptr_fragment), list));
        assertEquals("未接通", row(list, 0, R.id.time));
        assertEquals("02:05", row(list, 1, R.id.time));
        assertEquals("用户" + caller, row(list, 0, R.id.user_name));
        list.getChildAt(0).performClick();
        assertEquals(caller, opened(records));

        // The record tab of TabActivity shows the same list, first page only.
        TabActivity tabs = open(TabActivity.class, new Intent());
        click(tabs, R.id.mt_foot_recode);
        RecyclerView tab = tabs.findViewById(R.id.recycler_view);
        assertEquals(10, tab.getAdapter().getItemCount());
        assertEquals("未接通", row(tab, 0, R.id.time));
    }

    @Test
    public void visitorsShowWhoCameNewestFirstPageOnAndOpenTheVisitor() throws Exception {
        String mine = newMobile();
        // The owner is only seeded on the server. Each signUp(1) saves that visitor as the login,
        // so the empty screen below is opened as the last visitor.
        int me = server.signUp(mine, "pw1234", 2);
        int visitor = 0;
        for (int i = 0; i < 12; i++) {
            visitor = signUp(1).getData().getUserInfo().getId();
            int from = visitor;
            call(cb -> ApiService.addVisitor(context, cb, from, me));
        }
        VisitorActivity empty = open(VisitorActivity.class, new Intent());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data_view).getVisibility());

        // logIn switches the saved login to the owner, whose twelve visitors are then listed.
        logIn(mine, "pw1234");
        VisitorActivity visitors = open(VisitorActivity.class, new Intent());
        RecyclerView list = visitors.findViewById(R.id.recycler_view);
        assertEquals("10 12 12 10", pages(visitors.findViewById(R.id.ptr_fragment), list));
        String page = ApiService.visitorListUrl;
        PtrDefaultHandler2 puller = puller(visitors.findViewById(R.id.ptr_fragment));
        // A failed second page is asked again by the next pull, and by retry.
        for (boolean retry : new boolean[]{false, true}) {
            puller.onRefreshBegin(null);
            settle(400);
            // The next page is pointed at port 1 of this host so the load-more fails; waitFor
            // polls until retry shows, with a time limit.
            ApiService.visitorListUrl = "http://127.0.0.1:1/";
            try {
                puller.onLoadMoreBegin(null);
                waitFor(() -> withText(visitors.getWindow().getDecorView(), "重试").isShown());
            } finally {
                // The URL is restored before either retry path, so the repeated request reaches
                // the server.
                ApiService.visitorListUrl = page;
            }
            if (retry) {
                withText(visitors.getWindow().getDecorView(), "重试").performClick();
            } else {
                puller.onLoadMoreBegin(null);
            }
            settle(400);
            // Twelve means the failed page was fetched again, neither skipped nor counted twice.
            assertEquals(12, list.getAdapter().getItemCount());
        }
        assertEquals("用户" + visitor, row(list, 0, R.id.user_name));
        assertTrue(row(list, 0, R.id.time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        list.getChildAt(0).performClick();
        assertEquals(visitor, opened(visitors));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSystemNoticeExpandsAndCollapsesTheInviteLinkIsSharedAndOpensInTheH5Page() throws Exception {
        int me = signUp(2).getData().getUserInfo().getId();
        String notice = "本周末平台将进行系统维护，维护期间视频通话和私信暂停使用，给你带来的不便敬请谅解，感谢你的支持。";
        // Three copies of the notice make it far longer than two lines.
        server.addMessage(me, notice + notice + notice);
        SystemActivity system = open(SystemActivity.class, new Intent());
        ListView notices = system.findViewById(R.id.list_view);
        // Two rows though this test adds one notice, so the list holds one notice more than the
        // test adds.
        assertEquals(2, notices.getCount());
        TextView content = notices.getChildAt(0).findViewById(R.id.content);
        assertEquals(notice + notice + notice, content.getText().toString());
        assertEquals(2, content.getMaxLines());
        // Each click toggles the row: from 2 lines to 50, then back to 2.
        for (int lines : new int[]{50, 2}) {
            notices.getChildAt(0).performClick();
            settle(200);
            assertEquals(lines, content.getMaxLines());
        }

        ShareActivity share = open(ShareActivity.class, new Intent());
        assertEquals("UID:" + me, text(share, R.id.uid));
        click(share, R.id.show_share_bottom);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share click starts a chooser wrapping an intent whose text is the invite link.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(server.baseUrl + "share/" + me, link);

        H5Activity h5 = open(H5Activity.class, new Intent().putExtra("url", link));
        WebView page = h5.findViewById(R.id.webView);
        // H5Activity loads the link it was given as the url extra, with JavaScript on.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void anExpiredSessionOnTheListsGoesBackToLogin() throws Exception {
        Class<?>[] screens = {VideoRecodeActivity.class, VisitorActivity.class, SystemActivity.class, ShareActivity.class};
        for (Class<?> screen : screens) {
            signUp(1);
            // For each screen a fresh user signs up, then the token is replaced by a value the
            // server did not issue.
            Prefs.put(context, "token", "expired");
            android.app.Activity list = open(screen.asSubclass(android.app.Activity.class), new Intent());
            if (screen == ShareActivity.class) {
                // The share screen sends its request only on the share click.
                click(list, R.id.show_share_bottom);
            }
            assertEquals(screen.getSimpleName(), "LoginActivity", next(list));
            // An empty userId shows the saved login was cleared as well.
            assertTrue(Prefs.getString(context, "userId", "").isEmpty());
        }
    }

    @Test
    public void rankingsHaveACharmAndARichListOnTwoTabs() throws Exception {
        RankActivity rank = open(RankActivity.class, new Intent());
        TabLayout tabs = rank.findViewById(R.id.tab_layout);
        ViewPager pager = rank.findViewById(R.id.view_pager);
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < 2; i++) {
            tabs.getTabAt(i).select();
            // Idling the main looper lets the tab selection move the pager.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new String[]{"魅力排行", "土豪排行"}[i], tabs.getTabAt(i).getText());
            assertEquals(i, pager.getCurrentItem());
            // A FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<position>,
            // which is how each tab's list is found.
            ListView list = (ListView) rank.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
            // The charm list holds 30 rows and the rich list 40.
            assertEquals(new int[]{30, 40}[i], list.getCount());
        }
        click(rank, R.id.icon_back);
        assertTrue(rank.isFinishing());
    }
}
