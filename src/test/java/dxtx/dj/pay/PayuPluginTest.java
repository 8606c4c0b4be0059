/*
 * Drives PayuPlugin's payment flow against the local AppServer under Robolectric. Each test signs
 * a new user up and installs the Alipay package, then calls recharge, pay or the HTTP helpers.
 * Every outcome reaches one shared PayBack, which appends "success" or "code message" to answers
 * in arrival order. answer(n) blocks until the n-th entry exists, so tests read results strictly
 * in sequence. tearDown resets the static PayTask answer and the captured WeChat request, so one
 * test's state does not leak into the next.
 */
package dxtx.dj.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.vo.PayDataRes;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.paysdk.AlipayPay;
import app.paysdk.AppPrefs;
import app.paysdk.HttpHelper;
import app.support.util.AppEnvUtils;
import dxtx.dj.pay.enums.PayType;
import dxtx.dj.pay.iter.PayBack;
import dxtx.dj.pay.model.PayDetailModel;
import dxtx.dj.pay.model.OrderModel;
import server.AppServer;
import x.m.r.order.AlipayPayTask;

import static com.eldatec.rykueryeqrg.AppTestSupport.GSON;
import static com.eldatec.rykueryeqrg.AppTestSupport.call;
import static com.eldatec.rykueryeqrg.AppTestSupport.signUp;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayuPluginTest {

    private static final String APP_KEY = "YOUR_PAY_APP_KEY";
    /**
     * An order id the backend never issued, used wherever a test needs the plugin to reach the
     * server and be told the order does not exist.
     */
    private static final OrderModel UNKNOWN_ORDER = new OrderModel("M-none", "", PayType.PAY_ZFB, 1, "300蜜币", 30, "");

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled from callback threads and read by answer(); entries are never removed, so numbering
     * continues across every call within one test.
     */
    private final List<String> answers = new ArrayList<>();
    private final PayBack back = new PayBack() {
        @Override
        public void success() {
            answers.add("success");
        }

        @Override
        public void failure(int errorCode, String message) {
            answers.add(errorCode + " " + message);
        }
    };
    private AppServer server;
    private Activity activity;
    private int userId;
    private String merchantId;

    /** Signs up and logs in as the app saves it; the Alipay app is installed. */
    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        install("com.eg.android.AlipayGphone");
        userId = signUp(1).getData().getUserInfo().getId();
    }

    @After
    public void tearDown() {
        // Static switch that other tests flip to make Alipay report payment; resetting it keeps
        // each test starting in the unpaid state.
        PayTask.answerPaid(false);
        // The WeChat test waits for this to turn non-null, so a request left over from an earlier
        // test would satisfy that wait too early.
        WXAPIFactory.lastReq = null;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The n-th answer the PayBack got, once it came. */
    private String answer(int n) throws InterruptedException {
        // n is 1-based; for example answer(2) waits until two callbacks have arrived and returns
        // answers.get(1).
        waitFor(() -> answers.size() >= n);
        return answers.get(n - 1);
    }

    /** RechargeActivity's way: prepay the 30 yuan package on the backend (5 = wx, 1 = zfb), then pay it. */
    private void recharge(PayType type) throws Exception {
        PayDataRes res = GSON.fromJson(call(cb -> ApiService.prepay(context, cb, userId, "30.0", "mibi_300",
                type == PayType.PAY_ZFB ? 1 : 5)), PayDataRes.class);
        // Kept so a test can later query the status of exactly the order that was just paid.
        merchantId = res.getData().getMerchantId();
        PayuPlugin.getPayPlugin().pay(activity, APP_KEY, new OrderModel(merchantId, "", type,
                res.getData().getGoodsId(), "300蜜币", res.getData().getPrice(), ""), back);
    }

    @Test
    public void alipayIsUnpaidUntilTheTestSaysPaidAndTheStatusQueryFollows() throws Exception {
        recharge(PayType.PAY_ZFB);
        // With PayTask still answering unpaid, the payment ends as a cancel with code -1.
        assertEquals("-1 用户中途取消", answer(1));
        AlipayPayTask.execute(context, server.baseUrl + "Query.ashx?orderid=" + merchantId, back);
        // The server's status query for that same unpaid order then reports failure with code 2.
        assertEquals("2 支付失败", answer(2));

        // From here PayTask answers paid, so the second recharge and its status query both reach
        // success; answers 3 and 4 continue the numbering.
        PayTask.answerPaid(true);
        recharge(PayType.PAY_ZFB);
        assertEquals("success", answer(3));
        AlipayPayTask.execute(context, server.baseUrl + "Query.ashx?orderid=" + merchantId, back);
        assertEquals("success", answer(4));
        // Even after a paid order, the user's balance on the server is asserted to stay at 0.0.
        assertEquals(0.0, server.user(userId).getDouble("balance"), 0);
    }

    @Test
    public void wechatAsksForTheAppThenSendsTheServersPayRequest() throws Exception {
        recharge(PayType.PAY_WX_APP);
        // Without the WeChat package the plugin shows a toast and finishes the activity, which is
        // why a fresh activity is built below.
        waitFor(activity::isFinishing);
        assertEquals("手机没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recharge(PayType.PAY_WX_APP);
        waitFor(() -> WXAPIFactory.lastReq != null);
        // appId and packageValue come from the pay request the server returned through prepay.
        assertEquals("wxlocal", WXAPIFactory.lastReq.appId);
        assertEquals("Sign=WXPay", WXAPIFactory.lastReq.packageValue);
        // Sending the WeChat request calls neither success nor failure, so the PayBack has still
        // heard nothing.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void deviceIsRegisteredOnlyWhenDueAndUnknownOrdersAreRefused() throws Exception {
        // Counted first because the server keeps init records across tests within the run, so only
        // the growth is checked.
        int before = server.payInits().size();
        PayuPlugin.getPayPlugin().pay(activity, APP_KEY, UNKNOWN_ORDER, back);
        assertEquals("102 订单不存在", answer(1));
        // The second pay call comes shortly after the first, so registration is not due and no new
        // init is expected from it.
        PayuPlugin.getPayPlugin().pay(activity, APP_KEY, UNKNOWN_ORDER, back);
        answer(2);
        // Moves the saved step time 90,000,000 ms (25 hours) into the past, which makes
        // registration due again for the third call.
        AppPrefs.setInitialStepLong(activity, System.currentTimeMillis() - 25 * 3600 * 1000L);
        PayuPlugin.getPayPlugin().pay(activity, APP_KEY, UNKNOWN_ORDER, back);
        answer(3);

        List<JSONObject> inits = server.payInits();
        // Three pay calls give exactly two inits: the first has t_isnew 1 and carries the app key,
        // and the one after the 25-hour shift has t_isnew 0.
        assertEquals(before + 2, inits.size());
        assertEquals(APP_KEY, inits.get(before).getString("t_appkey"));
        assertEquals(1, inits.get(before).getInt("t_isnew"));
        assertEquals(0, inits.get(before + 1).getInt("t_isnew"));
    }

    @Test
    public void onlyOnePaymentRunsAtATime() throws Exception {
        AppEnvUtils.markCheck(activity);
        // The second call arrives while the first is still running, so its refusal is recorded
        // first and the first call's order error second.
        PayuPlugin.getPayPlugin().pay(activity, APP_KEY, UNKNOWN_ORDER, back);
        PayuPlugin.getPayPlugin().pay(activity, APP_KEY, UNKNOWN_ORDER, back);
        answer(2);

        assertEquals("2 支付正在进行,稍后再试", answers.get(0));
        assertEquals("102 订单不存在", answers.get(1));
    }

    @Test
    public void alipayWebPageLoadsNoPlainHttpSubresources() {
        PayDetailModel model = new PayDetailModel();
        model.pay = server.baseUrl + "share/1";
        new AlipayPay(activity, model).pay(PayType.PAY_ZFB, back);

        // The AlipayPay page is the first child of the content view's first child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The WebView on it must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) layout.getChildAt(0)).getSettings().getMixedContentMode());
    }

    @Test
    public void refusedRequestsFreeTheirConnectionsAndQueryValuesAreEncoded() throws Exception {
        recharge(PayType.PAY_ZFB);
        answer(1);
        Map<String, String> query = new LinkedHashMap<>();
        query.put("orderid", "M-none");
        // Every query is repeated, so a refused request that left its connection open would show
        // up on the second pass.
        for (int i = 0; i < 2; i++) {
            // For the unknown order M-none, both the form POST and the GET helper return an empty
            // body.
            assertEquals("", HttpHelper.postForm(server.baseUrl + "Query.ashx", query));
            assertEquals("", HttpHelper.getWithParams(server.baseUrl + "Query.ashx", query));
        }
        query.put("orderid", merchantId);
        // The space and non-ASCII characters in this value must be encoded, or the server could
        // not parse the query and echo orderid with returncode 2.
        query.put("goods", "300 蜜币");
        assertEquals("orderid=" + merchantId + "&returncode=2", HttpHelper.getWithParams(server.baseUrl + "Query.ashx", query));
    }
}
