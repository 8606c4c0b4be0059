/*
 * A Runnable that OrderTask.execute posts to the main looper; when run, it submits a new OrderTask
 * with the stored context, order and callback through TaskExecutor.
 */
package x.m.r.order;

import android.content.Context;

import dxtx.dj.pay.iter.ResultCallback;
import dxtx.dj.pay.model.OrderModel;

import app.support.util.TaskExecutor;

final class OrderStarter implements Runnable {

    final Context context;
    final OrderModel order;
    final ResultCallback callback;

    OrderStarter(Context context, OrderModel order, ResultCallback callback) {
        this.context = context;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskExecutor.execute(new OrderTask(context, order, callback));
    }
}
