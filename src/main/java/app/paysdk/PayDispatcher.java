/*
 * Launches the payment flow chosen by PayDetailModel's channel: a plugin call with token and trade
 * type (WAP or in-app), a direct WeChat PayReq, an in-page WebView that hands weixin pay URLs to
 * the system, or the Heepay plugin. pay first requires the WeChat app to be installed and
 * otherwise closes the Activity; any exception during dispatch shows a toast and also finishes it.
 * The context must be an Activity, since each path casts it.
 */
package app.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.heepay.plugin.api.HeepayPlugin;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dxtx.dj.pay.enums.ChannelType;
import dxtx.dj.pay.enums.PayType;
import dxtx.dj.pay.iter.PayBack;
import dxtx.dj.pay.iter.PayProcessor;
import dxtx.dj.pay.model.PayDetailModel;

import app.support.util.AppEnvUtils;
import app.support.util.ToastHelper;

public class PayDispatcher implements PayProcessor {
    /**
     * Must be an Activity; the launch paths and the error handling all cast it.
     */
    private Context context;
    private PayDetailModel detail;

    public PayDispatcher(Context c, PayDetailModel m) {
        context = c;
        detail = m;
        //微信官方接口支付前，先将应用注册到微信
        if (ChannelType.CHANNEL_OFFICIAL_APPID == m.getPayChannel())
            WXAPIFactory.createWXAPI(context, null).registerApp(m.getAppid());
    }


    @Override
    public void pay(PayType type, PayBack callback) {
        try {
            // The install check applies to every channel, including the H5 and Heepay ones.
            if (!isWeixinInstalled(context)) {
                ToastHelper.getInstance(context).show("手机没有安装微信，请先安装微信");
                ((Activity) context).finish();
                return;
            }
            switch (detail.getPayChannel()) {
                case CHANNEL_WFT_WAP:
                    startWftWapPay(context, detail);
                    break;
                case CHANNEL_WFT_APPID:
                    startWftAppPay(context, detail);
                    break;
                case CHANNEL_OFFICIAL_APPID:
                    startWeixinPay(context, detail);
                    break;
                case CHANNEL_H5:
                    openWebPayPage();
                    break;
                case CHANNEL_HY_WAP:
                    startHeepayPay(context, detail);
                    break;
                default:
                    // An unmatched channel throws into the catch below and gets the same
                    // toast-and-finish as any other failure; a null channel makes the switch
                    // itself throw and lands there as well.
                    throw new NullPointerException();
            }
        } catch (Exception e) {
            ToastHelper.getInstance(context).show("支付信息异常");
            ((Activity) context).finish();
        }
    }


    //调起微付通WAP(移动浏览器)支付
    private final void startWftWapPay(Context context, PayDetailModel detail) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(detail.getToken_id());
        msg.setTradeType(detail.getServices());

        // This route sends only the token and trade type, with no app id.
        PayPlugin.unifiedH5Pay((Activity) context, msg);
    }

    //调用微付通APP(应用内)支付
    private final void startWftAppPay(Context context, PayDetailModel detail) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(detail.getToken_id());
        msg.setTradeType(detail.getServices());
        // The in-app route additionally sends the app id.
        msg.setAppId(detail.getAppid());
        PayPlugin.unifiedAppPay((Activity) context, msg);
    }

    //微信官方接口支付
    private final void startWeixinPay(Context context, PayDetailModel detail) {
        PayReq req = new PayReq();
        // Every request field is copied unchanged from the server-provided detail.
        req.appId = detail.appid;
        req.partnerId = detail.partnerid;
        req.prepayId = detail.prepayid;
        req.packageValue = detail.pkg;
        req.nonceStr = detail.noncestr;
        req.timeStamp = detail.timestamp;
        req.sign = detail.sign;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // A new API instance is created here; the app id was registered in the constructor.
        api.sendReq(req);
    }

    //是否安装微信程序
    private final boolean isWeixinInstalled(Context context) {
        // Checks for the WeChat app's package name.
        return AppEnvUtils.isPackageInstalled(context, "com.tencent.mm");
    }

    //h5 支付
    private void openWebPayPage() {
        // Builds a full-screen overlay: the WebView starts hidden, and a loading row with a
        // spinner and label fills the screen.
        final LinearLayout mainView = new LinearLayout(context);
        mainView.setBackgroundColor(0xbb000001);
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final WebView webView = new WebView(context);
        webView.setVisibility(View.GONE);
        mainView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.HORIZONTAL);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar pb = new ProgressBar(context);
        TextView tv = new TextView(context);
        tv.setText("正在处理订单");
        tv.setTextSize(15);
        loadingView.addView(pb, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.addView(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WeixinWebClient(context));
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        // With no token_id, the wxapi field is rendered as inline HTML; otherwise token_id is
        // loaded as a URL.
        if (AppEnvUtils.isEmpty(detail.getToken_id()))
            webView.loadData(detail.wxapi, "text/html", "UTF-8");
        else
            webView.loadUrl(detail.getToken_id());
        ((Activity) context).setContentView(mainView);
    }

    public class WeixinWebClient extends WebViewClient {
        private Context activity;
        /**
         * Lets the weixin pay URL be handed off at most once per client, even if the page
         * navigates to it again.
         */
        private boolean launchedWeixin = false;

        public WeixinWebClient(Context activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            try {
                if (!launchedWeixin && url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ((Activity) activity).startActivityForResult(intent, 256);
                    launchedWeixin = true;
                    return true;
                } else if (url.startsWith("http://www.baidu.com"))
                {
                    view.destroy();
                    return true;
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
            // All other URLs, and weixin links after the first, get default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Heepay 插件支付
     */
    private void startHeepayPay(Context context, PayDetailModel detail) {
        // Only token_id is passed to the plugin.
        HeepayPlugin.pay((Activity) context, detail.token_id);
    }
}
