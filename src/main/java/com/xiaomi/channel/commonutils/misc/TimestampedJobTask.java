/*
 * Periodic wrapper whose after step stores the current time in milliseconds under its key in the
 * scheduler's preferences, which startJob reads to set the first delay.
 */
package com.xiaomi.channel.commonutils.misc;

class TimestampedJobTask extends JobScheduler.JobTask {

    final JobScheduler scheduler;
    final String key;

    TimestampedJobTask(JobScheduler scheduler, JobScheduler.Job r, String key) {
        super(r);
        this.scheduler = scheduler;
        this.key = key;
    }

    @Override
    void before() {
        super.before();
    }

    @Override
    void after() {
        scheduler.prefs.edit().putLong(key, System.currentTimeMillis()).commit();
    }
}
