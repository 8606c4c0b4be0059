package com.b.openinstall.core;

import java.util.HashMap;

/**
 * Runs the blocking wakeup report off the caller's thread. sendCallback only logs failures and
 * never throws.
 */
final class WakeUpReportTask implements Runnable {
    private HashMap params;

    WakeUpReportTask(HashMap report) {
        this.params = report;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public final void run() {
        HttpHelper.sendCallback(HttpHelper.host() + "stats/wakeup", params);
    }

}
