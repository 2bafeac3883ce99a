/*
 * Builds the manager's stores and scheduler in a fixed order on a background task. The data
 * manager is built from the manager's session listener, which `LoadConfigTask` sets, so that
 * listener must already be in place. The flush, if any, runs only after the data manager exists,
 * and the report scheduler is attached last.
 */
package com.calnenix.mobile.analytics;

class InitTask extends DebugTask {
    protected boolean shouldFlush = false;

    @Override
    protected Object compute() throws Exception {
        return initInBackground();
    }

    protected Void initInBackground() throws Exception {
        initialize();
        return null;
    }

    void initialize() {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.setDataManager(new ConfigStore(manager.getSessionListener()));
        manager.setProfileStore(new SettingsStore(AnalyticsManager.getContext()));
        manager.setConfig(new ConfigStore2());
        // `shouldFlush` is false unless the caller sets it before the task runs.
        if (shouldFlush) {
            manager.getDataManager().flush();
        }
        NetworkChecker checker = new NetworkChecker(AnalyticsManager.getContext());
        manager.setCallbacks(new ReportScheduler(manager.getEngine(), checker));
    }
}
