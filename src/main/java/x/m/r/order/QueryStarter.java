/*
 * A Runnable that QueryTask.execute posts to the main looper; when run, it submits a new QueryTask
 * with the stored context and callback through TaskExecutor.
 */
package x.m.r.order;

import android.content.Context;

import dxtx.dj.pay.iter.ResultCallback;

import app.support.util.TaskExecutor;

final class QueryStarter implements Runnable {

    final Context context;
    final ResultCallback callback;

    QueryStarter(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskExecutor.execute(new QueryTask(context, callback));
    }
}
