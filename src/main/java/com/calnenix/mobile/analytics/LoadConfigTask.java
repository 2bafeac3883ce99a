/*
 * Reads the engine's analytics settings and installs them as the manager's session listener, which
 * `InitTask` and `OptimizeSendTask` read later.
 */
package com.calnenix.mobile.analytics;

class LoadConfigTask extends DebugTask {

    @Override
    protected Object compute() throws Exception {
        return loadConfigInBackground();
    }

    protected Void loadConfigInBackground() throws Exception {
        loadConfig();
        return null;
    }

    void loadConfig() {
        AnalyticsSettings session = Engine.getInstance().getSettings();
        AnalyticsManager.getInstance().setSessionListener(session);
    }
}
