package com.calnenix.mobile.analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the library's tasks in order on one thread and holds what they share: context,
 * settings, session, request queue and scheduler.
 */
class Engine {
    /** The visitor session; systemUid comes from the Optimize server. */
    static class Session {
        private String systemUid;

        void setSystemUid(String systemUid) {
            this.systemUid = systemUid;
        }
    }

    private static Engine instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;
    private final AnalyticsSettings settings;
    private final Session session = new Session();
    private DataManager dataManager;
    private ReportScheduler scheduler;

    private Engine(Context context) {
        this.context = context;
        this.settings = new AnalyticsSettings(context);
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Engine(context.getApplicationContext());
            new ReportScheduler(instance, new NetworkChecker(instance.context));
        }
    }

    /** Bound to the Optimize manager's context when init hasn't run. */
    static synchronized Engine getInstance() {
        if (instance == null) {
            instance = new Engine(AnalyticsManager.getContext());
        }
        return instance;
    }

    Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    Context getContext() {
        return context;
    }

    Session getSession() {
        return session;
    }

    AnalyticsSettings getSettings() {
        return settings;
    }

    AnalyticsSettings getConfig() {
        return settings;
    }

    synchronized DataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new ConfigStore(settings);
        }
        return dataManager;
    }

    ReportScheduler getScheduler() {
        return scheduler;
    }

    void setScheduler(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Queues a tracking request for the page uri with its title. */
    void trackEvent(String uri, String title, ParamMap params) {
        params.put("dcsuri", uri);
        params.put("WT.ti", title);
        submit(new SendEventTask(params, this, false));
    }
}
