/*
 * A Runnable that AlipayPayTask.execute posts to the main looper; when run, it submits a new
 * AlipayPayTask for the stored query text and callback through TaskExecutor.
 */
package x.m.r.order;

import android.content.Context;

import dxtx.dj.pay.iter.PayBack;

import app.support.util.TaskExecutor;

final class PayStarter implements Runnable {

    final Context context;
    final String url;
    final PayBack callback;

    PayStarter(Context context, String url, PayBack callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskExecutor.execute(new AlipayPayTask(context, url, callback));
    }
}
