/*
 * Posts an order to the pay URL from ServerConfig and passes the parsed ResultModel to a
 * ResultCallback. execute() posts an OrderStarter to the main looper, and onPreExecute guards the
 * request with a static running flag and an environment check. The background step posts and
 * parses, and handleResult reports the outcome and clears the flag. A result code of 100 counts as
 * success, and the pay type read from the order is attached before onResult.
 */
package x.m.r.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import dxtx.dj.pay.enums.LocalError;
import dxtx.dj.pay.enums.PayType;
import dxtx.dj.pay.enums.SdkMode;
import dxtx.dj.pay.iter.ResultCallback;
import dxtx.dj.pay.iter.ServerConfig;
import dxtx.dj.pay.model.OrderModel;
import dxtx.dj.pay.model.ResultModel;

import app.paysdk.PayApi;
import app.support.util.AppEnvUtils;

public class OrderTask
        extends AsyncTask {

    /**
     * Set in onPreExecute and cleared in handleResult; it does not block AlipayPayTask or
     * QueryTask, which keep their own flags.
     */
    private static boolean running = false;
    private Context context;
    private OrderModel order;
    private PayType payType;
    private ResultCallback callback;

    public static final synchronized void execute(Context context, OrderModel order, ResultCallback callback) {
        if (running) {
            if (callback != null)
                callback.onFailure(LocalError.EXECUTING.value(), "支付" + LocalError.EXECUTING.parse());
        } else {
            Context app = context.getApplicationContext();
            new Handler(app.getMainLooper()).post(new OrderStarter(app, order, callback));
        }
    }

    OrderTask(Context context, OrderModel order, ResultCallback callback) {
        this.context = context;
        this.order = order;
        this.callback = callback;
        // The order must be non-null here; its pay mode is captured now and attached to a
        // successful result later.
        this.payType = this.order.getPaymode_id();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (running) {
            if (callback != null)
                callback.onFailure(LocalError.EXECUTING.value(), "支付" + LocalError.EXECUTING.parse());
            cancel(true);
        } else if (!AppEnvUtils.checkEnvironment(context)) {
            if (callback != null)
                callback.onFailure(LocalError.NETERROR.value(), LocalError.NETERROR.parse());
            cancel(true);
        } else
            running = true;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fetchResult(args);
    }

    @Override
    protected void onPostExecute(Object object) {
        handleResult((ResultModel) object);
    }

    protected ResultModel fetchResult(Object... args) {
        ResultModel m = null;
        try {
            // Any exception from posting or parsing yields null, which handleResult reports as a
            // NULL failure.
            String content = PayApi.postPay(context, ServerConfig.payUrl, order);
            m = PayApi.parseResult(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    protected void handleResult(ResultModel result) {
        super.onPostExecute(result);
        if (result == null) {
            if (callback != null)
                callback.onFailure(LocalError.NULL.value(), "支付" + LocalError.NULL.parse());
        } else {
            // Other codes are passed through unchanged as onFailure(code, message), with the
            // server's message.
            if (result.getResult() == 100) {
                result.setPayType(payType);
                if (SdkMode.RELEASE != ServerConfig.sdkMode)
                    System.out.println("onPostExecute : " + result.toString());
                if (callback != null)
                    callback.onResult(result);
            } else {
                if (callback != null)
                    callback.onFailure(result.getResult(), result.getMessage());
            }
        }
        running = false;
    }
}
