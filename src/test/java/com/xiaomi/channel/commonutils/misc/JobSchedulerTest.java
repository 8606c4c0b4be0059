/*
 * Checks one run of a job through JobScheduler. A job with id 7 and a 3600-second period starts at
 * once and runs. A second startJob call for it returns false. The scheduler's prefs then record
 * its run time under "last_job_time" followed by the id.
 */
package com.xiaomi.channel.commonutils.misc;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobSchedulerTest {

    @Test
    public void neverRunJobStartsAtOnceRecordsItsRunAndCannotStartTwice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = JobScheduler.getInstance(context);
        final CountDownLatch ran = new CountDownLatch(1);
        JobScheduler.Job job = new JobScheduler.Job() {
            @Override
            public int getId() {
                return 7;
            }

            @Override
            public void run() {
                ran.countDown();
            }
        };

        // startJob returning true is the accepted start; run() below counts the latch down when
        // the job actually executes.
        assertTrue(scheduler.startJob(job, 3600));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Starting the same job again right after it ran must be refused, so the 3600-second
        // period is what blocks it here.
        assertFalse(scheduler.startJob(job, 3600));
        // The run time can be written after run() has returned, so prefs are polled every 10 ms
        // for up to 5 seconds instead of being read once.
        long deadline = System.currentTimeMillis() + 5000;
        while (scheduler.prefs.getLong("last_job_time7", 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(scheduler.prefs.getLong("last_job_time7", 0) > 0);
    }
}
