/*
 * Starts an AsyncTask on the shared thread pool, so tasks run in parallel instead of one after
 * another on the default serial executor.
 */
package app.support.util;

import android.os.AsyncTask;

/**
 * 在线程池里执行异步任务
 */
public class TaskExecutor {

    @SuppressWarnings("unchecked")
    public static void execute(AsyncTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
