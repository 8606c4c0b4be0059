/*
 * Fetches the outcome of an Alipay payment for a query string and reports it to a PayBack.
 * execute() refuses a call while a request is in flight, and otherwise posts a PayStarter to the
 * main looper, which submits a new task through TaskExecutor. onPreExecute checks the static
 * running flag and the environment. The background step fetches the response and reads its
 * returncode. handleReturnCode maps 1 to success and everything else to failure, then clears the
 * flag.
 */
package x.m.r.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import dxtx.dj.pay.enums.LocalError;
import dxtx.dj.pay.enums.SdkMode;
import dxtx.dj.pay.iter.PayBack;
import dxtx.dj.pay.iter.ServerConfig;

import app.paysdk.PayApi;
import app.support.util.AppEnvUtils;

public class AlipayPayTask
        extends AsyncTask {

    /**
     * Shared by every AlipayPayTask: set in onPreExecute and cleared in handleReturnCode, so it
     * stays true for the whole request.
     */
    private static boolean running = false;
    private String orderInfo;
    private Context context;
    private PayBack callback;

    public static final synchronized void execute(Context context, String data, PayBack callback) {
        if (running) {
            if (callback != null)
                callback.failure(LocalError.EXECUTING.value(), "支付" + LocalError.EXECUTING.parse());
        } else {
            // The posted task gets the application context, not the caller's context.
            Context app = context.getApplicationContext();
            new Handler(app.getMainLooper()).post(new PayStarter(app, data, callback));
        }
    }

    AlipayPayTask(Context context, String data, PayBack callback) {
        this.context = context;
        this.orderInfo = data;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Checked again because execute only posts a starter, and another task may have started in
        // between; a task cancelled here does not change the flag.
        if (running) {
            if (callback != null)
                callback.failure(LocalError.EXECUTING.value(), "支付" + LocalError.EXECUTING.parse());
            cancel(true);
        } else if (!AppEnvUtils.checkEnvironment(context)) {
            if (callback != null)
                callback.failure(LocalError.NETERROR.value(), LocalError.NETERROR.parse());
            cancel(true);
        } else
            running = true;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fetchReturnCode(args);
    }

    protected Integer fetchReturnCode(Object... args) {
        Integer returnCode = null;
        try {
            // Null comes back only when the fetch throws, because ReturnCodeParser catches its own
            // errors.
            String result = PayApi.fetchUrl(orderInfo);
            ReturnCodeParser parser = new ReturnCodeParser(result);
            returnCode = parser.getReturnCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnCode;
    }

    @Override
    protected void onPostExecute(Object object) {
        handleReturnCode((Integer) object);
    }

    protected void handleReturnCode(Integer returnCode) {
        super.onPostExecute(returnCode);
        if (returnCode == null) {
            if (callback != null)
                callback.failure(LocalError.NULL.value(), "支付" + LocalError.NULL.parse());
        } else {
            // A returncode of 1 is success. Any other value, including the 0 that ReturnCodeParser
            // gives for a missing or non-numeric returncode, becomes a failure with that code.
            if (returnCode == 1) {
                if (SdkMode.RELEASE != ServerConfig.sdkMode)
                    System.out.println("onPostExecute : " + returnCode);
                if (callback != null)
                    callback.success();
            } else {
                if (callback != null)
                    callback.failure(returnCode, "支付失败");
            }
        }
        running = false;
    }

    // reads the "returncode" value from an "a=b&c=d" response
    private static class ReturnCodeParser {

        /**
         * Stays 0 when no parameter starts with returncode or its value does not parse as a
         * number.
         */
        private int returnCode;

        public ReturnCodeParser(String url) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    String[] params = url.split("&");
                    for (String param : params) {
                        if (param.startsWith("returncode")) {
                            // Example: "status=ok&returncode=1" splits into two parameters; the
                            // second matches, and its text after '=' parses to 1. Only the first
                            // matching parameter is read.
                            returnCode = Integer.parseInt(param.split("=")[1]);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        public int getReturnCode() {
            return returnCode;
        }
    }
}
