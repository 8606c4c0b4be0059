/*
 * Drives the recharge, bill-record and withdrawal screens under Robolectric against an in-process
 * AppServer. It checks both what each screen shows and what the server's user record holds
 * afterward. Each test signs up a user, then seeds the server either directly (credit, signUp) or
 * through real ApiService calls. It then opens an activity and asserts on view text, toasts and
 * the next started activity. setUp must run before any screen opens, because the screens reach the
 * server it starts and the pay apps it installs.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.JobSupport;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AppServer;

import static com.eldatec.rykueryeqrg.AppTestSupport.newMobile;
import static com.eldatec.rykueryeqrg.AppTestSupport.call;
import static com.eldatec.rykueryeqrg.AppTestSupport.click;
import static com.eldatec.rykueryeqrg.AppTestSupport.next;
import static com.eldatec.rykueryeqrg.AppTestSupport.open;
import static com.eldatec.rykueryeqrg.AppTestSupport.settle;
import static com.eldatec.rykueryeqrg.AppTestSupport.signUp;
import static com.eldatec.rykueryeqrg.AppTestSupport.toast;
import static com.eldatec.rykueryeqrg.AppTestSupport.type;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;
import static com.eldatec.rykueryeqrg.JobSupport.logIn;
import static com.eldatec.rykueryeqrg.JobSupport.puller;
import static com.eldatec.rykueryeqrg.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** Recharge through the pay SDK, the bill records, the withdrawal and its account, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MoneyJobsTest {

    /**
     * The application context, shared by the direct ApiService calls and the Prefs reads and
     * writes that stand in for the logged-in session.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        JobSupport.enableClicks();
        JobSupport.installPayApps();
    }

    @After
    public void tearDown() {
        // lastReq is static, so without this reset the recharge test's wait for a WeChat request
        // could be met by a request left over from an earlier test in the same JVM.
        WXAPIFactory.lastReq = null;
    }

    /**
     * Joins a bill row's title, amount and state with single spaces, e.g. "充值 +50 交易成功".
     * getChildAt only reaches rows that are currently laid out, so position must be a row the
     * screen shows.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.balance)).getText()
                + " " + ((TextView) row.findViewById(R.id.state)).getText();
    }

    @Test
    public void rechargeShowsTheServersPackagesAndBalanceAndPaysTheChosenOneUnpaid() throws Exception {
        // The credit of 120 is made on the server before the screen opens, so the balance text
        // "120" proves the screen loads it from the server.
        int me = signUp(1).getData().getUserInfo().getId();
        server.credit(me, 120);
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        assertEquals("120", text(recharge, R.id.balance));
        GridView packages = recharge.findViewById(R.id.grid_view);
        // The server offers three packages. The second one, index 1, joins its title, bonus and
        // price into "500蜜币 ￥50 送 50".
        assertEquals(3, packages.getCount());
        View second = packages.getChildAt(1);
        assertEquals("500蜜币 ￥50 送 50", ((TextView) second.findViewById(R.id.pay_title)).getText() + " "
                + ((TextView) second.findViewById(R.id.pay_success)).getText() + " " + ((TextView) second.findViewById(R.id.price)).getText());
        second.performClick();
        settle(200);
        // Choosing a package shows the bottom marker on that cell only; the first cell's marker
        // stays gone.
        assertEquals(View.VISIBLE, packages.getChildAt(1).findViewById(R.id.bottom).getVisibility());
        assertEquals(View.GONE, packages.getChildAt(0).findViewById(R.id.bottom).getVisibility());

        // The zfb route ends in the cancelled-midway toast. The wx route only hands a request with
        // appId "wxlocal" to the SDK. The balance is still 120 afterward, so neither route credits
        // anything by itself.
        click(recharge, R.id.zfb_view);
        click(recharge, R.id.btn_pay);
        waitFor(() -> "用户中途取消".equals(toast()));
        click(recharge, R.id.wx_view);
        click(recharge, R.id.btn_pay);
        waitFor(() -> WXAPIFactory.lastReq != null);
        assertEquals("wxlocal", WXAPIFactory.lastReq.appId);
        assertEquals(120, server.user(me).getDouble("balance"), 0);

        // Tapping the balance row leads to the bill records.
        click(recharge, R.id.balance_view);
        assertEquals("BillRecodeActivity", next(recharge));
    }

    @Test
    public void billsListEachKindWithItsSignAndStateAndPageOn() throws Exception {
        // Bill count traced: 8 recharges + 2 messages + 1 call + 1 withdrawal = 12 records. The
        // first page shows 10 and loading more brings the total to 12.
        String hers = newMobile();
        int her = server.signUp(hers, "pw1234", 2);
        int me = signUp(1).getData().getUserInfo().getId();
        for (int i = 0; i < 8; i++) {
            server.credit(me, 50);
        }
        String self = String.valueOf(me);
        String other = String.valueOf(her);
        // The two messages surface as the "文字聊天" row at -10 and the "观看视频" row at -50.
        call(cb -> ApiService.sendHomeMessage(context, cb, me, her, 1, 1));
        call(cb -> ApiService.sendHomeMessage(context, cb, me, her, 5, 2));
        call(cb -> ApiService.startCall(context, cb, "bill" + hers, self, self, other, 1));
        call(cb -> ApiService.acceptCall(context, cb, "bill" + hers));
        // The call lasts 125 seconds, which the bill formats as 02:05.
        call(cb -> ApiService.hangupCall(context, cb, "bill" + hers, self, self, other, 1, "", "", "", 125));
        // The withdrawal account is submitted before the withdrawal is requested.
        call(cb -> ApiService.submitAccount(context, cb, me, "张三", "zfb@example.com"));
        call(cb -> ApiService.withdraw(context, cb, self, "10", "1"));

        BillRecodeActivity bills = open(BillRecodeActivity.class, new Intent());
        RecyclerView list = bills.findViewById(R.id.recycler_view);
        String name = "用户" + her;
        // Newest first: the withdrawal is still pending (交易中), the call, video and chat are
        // debits, and the last checked row is one of the eight +50 recharges.
        String[] rows = {"提现 -10 交易中", "视频通话—" + name + "(02:05) -300 交易成功", "观看视频—" + name + " -50 交易成功",
                "文字聊天—" + name + " -10 交易成功", "充值 +50 交易成功"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], row(list, i));
        }
        assertEquals(10, list.getAdapter().getItemCount());
        // Calling onLoadMoreBegin directly stands for the user's pull-up; the frame argument is
        // null.
        puller(bills.findViewById(R.id.ptr_fragment)).onLoadMoreBegin(null);
        settle(400);
        assertEquals(12, list.getAdapter().getItemCount());

        // The other party's bill shows the same call as a +300 credit, named after the caller.
        logIn(hers, "pw1234");
        bills = open(BillRecodeActivity.class, new Intent());
        assertEquals("视频通话—用户" + me + "(02:05) +300 交易成功", row((RecyclerView) bills.findViewById(R.id.recycler_view), 0));
    }

    @Test
    public void withdrawingNeedsAnAlipayAccountAndEnoughMibi() throws Exception {
        // A sex-2 user with 200 credited; this is the user who withdraws.
        int me = signUp(2).getData().getUserInfo().getId();
        server.credit(me, 200);
        // Built through a controller rather than open() so that the same screen can be paused and
        // resumed later to reload the account it shows.
        ActivityController<WithdrawalsActivity> screen = buildActivity(WithdrawalsActivity.class).setup();
        WithdrawalsActivity withdraw = screen.get();
        settle(500);
        assertEquals("可提现 200 蜜币", text(withdraw, R.id.balance));
        assertEquals("设置提现账户", text(withdraw, R.id.account));
        // Withdrawing without an account is refused with a toast and starts SettingPayActivity,
        // which the next line opens from that started intent.
        click(withdraw, R.id.bottom);
        assertEquals("请先设置提现账户", toast());

        SettingPayActivity account = open(SettingPayActivity.class, shadowOf(withdraw).getNextStartedActivity());
        // Each row is account, name and expected toast. The account is validated before the name,
        // and only the third row saves.
        String[][] cases = {{"", "", "请输入支付宝帐号"}, {"zfb@example.com", "", "请输入姓名"}, {"zfb@example.com", "张三", "设置支付宝成功"}};
        for (String[] c : cases) {
            type(account, R.id.et_zfb, c[0]);
            type(account, R.id.et_name, c[1]);
            click(account, R.id.bottom);
            assertEquals(c[2], toast());
        }
        // A successful save finishes the screen and stores both the account and the real name on
        // the server.
        assertTrue(account.isFinishing());
        assertEquals("zfb@example.com 张三", server.user(me).getString("alipay") + " " + server.user(me).getString("realName"));

        // The pause and resume make the withdrawal screen re-read the account that was just set.
        screen.pause().resume();
        settle(500);
        assertEquals("提现到支付宝：zfb@example.com（张三）", text(withdraw, R.id.account));
        // With 200 available, 300 is refused and 100 is accepted. Both the screen and the server
        // then show 100, so the deduction happens on submission.
        String[][] tries = {{"", "请输入提现蜜币数"}, {"300", "可提现米币不足"}, {"100", "提现申请已提交"}};
        for (String[] t : tries) {
            type(withdraw, R.id.et_mibi, t[0]);
            click(withdraw, R.id.bottom);
            assertEquals(t[1], toast());
        }
        assertEquals("可提现 100 蜜币", text(withdraw, R.id.balance));
        assertEquals(100, server.user(me).getDouble("balance"), 0);
    }

    @Test
    public void anExpiredSessionOnRechargeOrBillsGoesBackToLogin() throws Exception {
        // For each screen a fresh signup gets an invalid token. Opening the screen must bounce to
        // login and clear the stored userId.
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(RechargeActivity.class, BillRecodeActivity.class)) {
            signUp(1);
            Prefs.put(context, "token", "expired");
            assertEquals("LoginActivity", next(open(screen, new Intent())));
            assertTrue(Prefs.getString(context, "userId", "").isEmpty());
        }
        // The loop has left no session, so tapping pay and opening the bills both go straight to
        // login.
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        click(recharge, R.id.btn_pay);
        assertEquals("LoginActivity", next(recharge));
        assertEquals("LoginActivity", next(open(BillRecodeActivity.class, new Intent())));
    }
}
