/*
 * Runs work on one background thread: plain Runnables run once after a delay in seconds, and Jobs
 * run periodically, with at most one registered future per job id. Job futures live in a
 * SparseArray guarded by lock. Each periodic run is wrapped in a TimestampedJobTask that stores
 * its finish time in the mipush_extra preferences, so startJob can shorten the first delay by the
 * time already passed since the last run.
 */
package com.xiaomi.channel.commonutils.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobScheduler {
    public static abstract class Job implements Runnable {
        public abstract int getId();
    }

    /**
     * Runs before, then the job, then after; if the job throws, after is skipped.
     */
    static class JobTask implements Runnable {
        Job job;

        public JobTask(Job job) {
            this.job = job;
        }

        void before() {

        }

        void after() {

        }

        @Override
        public void run() {
            before();
            job.run();
            after();
        }
    }

    private ScheduledThreadPoolExecutor executor;
    private SparseArray<ScheduledFuture> futures;
    private Object lock;
    SharedPreferences prefs;

    private JobScheduler(Context context) {
        // One thread, so jobs never overlap and a slow job delays the rest.
        executor = new ScheduledThreadPoolExecutor(1);
        futures = new SparseArray<ScheduledFuture>();
        lock = new Object();
        prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    private static volatile JobScheduler instance;

    /**
     * Double-checked creation on a volatile field; only the first caller's context is used.
     */
    public static JobScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (JobScheduler.class) {
                if (instance == null) {
                    instance = new JobScheduler(context);
                }
            }
        }
        return instance;
    }

    private static String getLastRunKey(int jid) {
        return "last_job_time" + jid;
    }


    private ScheduledFuture findFuture(Job job) {
        synchronized (lock) {
            return futures.get(job.getId());
        }
    }

    /**
     *
     * 立即执行
     */
    public void schedule(Runnable t) {
        schedule(t, 0);
    }

    /**
     *
     * 延后n秒执行
     */
    public void schedule(Runnable t, int rangeSeconds) {
        executor.schedule(t, rangeSeconds, TimeUnit.SECONDS);
    }

    /**
     * 定期执行任务，根据上次执行时间计算首次延迟
     *
     * @return 如果任务为空或已经启动则返回false
     */
    public boolean startJob(Job syncTask, int intervalSeconds) {
        return startJob(syncTask, intervalSeconds, 0);
    }

    public synchronized boolean startJob(Job syncTask, int intervalSeconds, int jitterSeconds) {
        // A null job, or an id that already has a future, returns false without scheduling.
        if (syncTask == null || findFuture(syncTask) != null) {
            return false;
        }

        String key = getLastRunKey(syncTask.getId());
        Runnable t = new TimestampedJobTask(this, syncTask, key);

        long last = this.prefs.getLong(key, 0);
        // abs keeps a stored time ahead of the clock from giving a negative age; a missing key
        // reads as 0 and gives the age since the epoch.
        long seconds = Math.abs(System.currentTimeMillis() - last) / 1000;
        // E.g. interval 3600 and jitter 0: a last run 600 s ago gives 600 < 3600 and a delay of
        // 3000, while a last run 3700 s ago falls back to the jitter, 0. With jitter 300 and a
        // last run 3400 s ago, 3400 < 3300 fails, so the delay is 300.
        int delay = seconds < intervalSeconds - jitterSeconds ? (int) (intervalSeconds - seconds) : jitterSeconds;
        ScheduledFuture future = executor.scheduleAtFixedRate(t, delay, intervalSeconds, TimeUnit.SECONDS);
        synchronized (lock) {
            futures.put(syncTask.getId(), future);
            return true;
        }
    }
}
