/*
 * Fills a Config with fixed default tuning values in its constructor: distances, speeds,
 * accuracies, interval, paging, batch and retry limits.
 */
package au.com.melmeren.point.net.engine;

import au.com.melmeren.application.model.config.Config;

final class DefaultConfig extends Config {

    DefaultConfig() {
        setName("Default");
        setGlobalConfigUrl("https://globalconfig.bluedot.io/");
        setMinimumAccuracy(100.0);
        setTestModeEnabled(false);
        setSpeedFactor(0.5);
        setMaximumSpeed(30.0);
        setMinimumDistance(25.0);
        setMaximumAccuracy(50.0);
        setLocationInterval(60.0);
        setMaximumDistance(200.0);
        setMinimumSpeed(20.0);
        setDebugEnabled(false);
        setMaximumPageNumber(500);
        setBatchSize(20);
        setRetryLimit(10);
    }

    /**
     * Ignores the URL set in the constructor and picks the global config host from
     * DebugLogger.isDevelopmentBuild on every call.
     */
    @Override
    public String getGlobalConfigUrl() {
        if (DebugLogger.isDevelopmentBuild()) {
            return "https://globalconfig.dev-bluedot.com/";
        }
        return "https://globalconfig.bluedot.io/";
    }
}
