/*
 * Starts a payment for an activity: it saves the app key, runs a query step first when a check is
 * due, then places the order and passes the returned payment data to an Alipay or WeChat processor
 * chosen by pay type. Both network steps report back through ResultCallback, and each failure they
 * report, plus an unknown pay type or missing data, ends in back.failure.
 */
package dxtx.dj.pay;

import android.app.Activity;

import app.paysdk.AlipayPay;
import app.paysdk.AppPrefs;
import app.paysdk.PayDispatcher;
import app.support.util.AppEnvUtils;
import dxtx.dj.pay.enums.LocalError;
import dxtx.dj.pay.iter.PayBack;
import dxtx.dj.pay.iter.PayProcessor;
import dxtx.dj.pay.iter.ResultCallback;
import dxtx.dj.pay.model.OrderModel;
import dxtx.dj.pay.model.ResultModel;
import x.m.r.order.OrderTask;
import x.m.r.order.QueryTask;

/**
 * 支付入口：保存 appkey，到期时先初始化，再向支付服务器下单，按支付方式交给支付宝或微信
 */
public class PayuPlugin {

    /**
     * One shared instance, created on first request.
     */
    private static PayuPlugin plugin;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PayuPlugin getPayPlugin() {
        if (plugin == null)
            plugin = new PayuPlugin();
        return plugin;
    }

    /**
     * act 也是支付界面：支付宝/微信会在其上显示页面，出错时关闭它
     */
    public void pay(final Activity act, String appKey, final OrderModel order, final PayBack back) {
        // The key is saved before either task runs.
        AppPrefs.setAppKey(act, appKey);
        // When no check is due, the order is placed at once and the query step is skipped.
        if (!AppEnvUtils.isCheckDue(act)) {
            placeOrder(act, order, back);
            return;
        }
        // When a check is due, the order waits for the query to succeed; a query failure goes
        // straight to the caller and no order is placed.
        QueryTask.execute(act, new ResultCallback() {
            @Override
            public void onResult(ResultModel model) {
                // Only success matters here; the query's result model is not read.
                placeOrder(act, order, back);
            }

            @Override
            public void onFailure(int tag, String error) {
                back.failure(tag, error);
            }
        });
    }

    /**
     * Sends the order, then chooses a processor from the reply.
     */
    private void placeOrder(final Activity act, OrderModel order, final PayBack back) {
        OrderTask.execute(act, order, new ResultCallback() {
            @Override
            public void onResult(ResultModel model) {
                PayProcessor processor = null;
                // Missing payment data leaves processor null, which leads to the UNKNOW failure
                // below.
                if (model.getData() != null) {
                    switch (model.getPayType()) {
                        case PAY_ZFB:
                            processor = new AlipayPay(act, model.getData());
                            break;
                        // Both WeChat types share PayDispatcher, which still receives the exact
                        // pay type through processor.pay.
                        case PAY_WX:
                        case PAY_WX_APP:
                            processor = new PayDispatcher(act, model.getData());
                            break;
                        default:
                            break;
                    }
                }
                // A null processor covers missing data as well as pay types with no case above.
                if (processor == null)
                    back.failure(LocalError.UNKNOW.value(), "支付" + LocalError.UNKNOW.parse());
                else
                    processor.pay(model.getPayType(), back);
            }

            @Override
            public void onFailure(int tag, String error) {
                back.failure(tag, error);
            }
        });
    }
}
