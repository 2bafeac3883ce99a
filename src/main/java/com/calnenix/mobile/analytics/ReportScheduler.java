/*
 * Makes itself the engine's scheduler and, from a daemon timer thread, checks the network every 60
 * s, first after 60 s. When a network is connected it hands a flush of the request queue to the
 * engine.
 */
package com.calnenix.mobile.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The engine's send window: every minute, when the network allows it, the kept requests are
 * sent.
 */
class ReportScheduler {
    private static final long PERIOD_SECONDS = 60;
    private final NetworkChecker networkChecker;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ReportScheduler");
        // As a daemon thread, the timer doesn't keep the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    ReportScheduler(final Engine engine, NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
        engine.setScheduler(this);
        timer.scheduleAtFixedRate(() -> {
            if (networkChecker.canSend()) {
                // The flush runs on the engine's single thread, after tasks queued before it such
                // as pending adds.
                engine.submit(() -> engine.getDataManager().flush());
            }
        }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    NetworkChecker getNetworkChecker() {
        return networkChecker;
    }
}
