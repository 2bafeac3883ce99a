/*
 * Plain holder of engine settings filled through setters, none of which checks its value, so a
 * minimum above its maximum or a negative batch size is stored as given. Only the global
 * configuration URL can be read back through this class; every other field is write-only here.
 */
package au.com.melmeren.application.model.config;

/**
 * Engine settings: location thresholds, paging and where the global configuration comes from.
 */
public class Config {
    /**
     * Fields that are never set keep Java's defaults: null for the strings, 0.0 for the doubles, 0
     * for the ints and false for the flags.
     */
    private String name;
    private String globalConfigUrl;
    /**
     * The accuracy, speed and distance limits come in minimum/maximum pairs, and nothing here
     * keeps each minimum at or below its maximum.
     */
    private double minimumAccuracy;
    private double maximumAccuracy;
    private boolean testModeEnabled;
    private boolean debugEnabled;
    private double speedFactor;
    private double minimumSpeed;
    private double maximumSpeed;
    private double minimumDistance;
    private double maximumDistance;
    /**
     * Unlike the paging and retry counts below, this interval is a double, so fractional values
     * are kept.
     */
    private double locationInterval;
    /**
     * The paging and retry counts are plain ints with no lower bound, so zero or a negative value
     * is stored unchanged.
     */
    private int maximumPageNumber;
    private int batchSize;
    private int retryLimit;

    public void setName(String name) {
        this.name = name;
    }

    public String getGlobalConfigUrl() {
        return globalConfigUrl;
    }

    /**
     * A null URL is accepted and returned as null by the getter above.
     */
    public void setGlobalConfigUrl(String globalConfigUrl) {
        this.globalConfigUrl = globalConfigUrl;
    }

    public void setMinimumAccuracy(double minimumAccuracy) {
        this.minimumAccuracy = minimumAccuracy;
    }

    public void setMaximumAccuracy(double maximumAccuracy) {
        this.maximumAccuracy = maximumAccuracy;
    }

    public void setTestModeEnabled(boolean testModeEnabled) {
        this.testModeEnabled = testModeEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setSpeedFactor(double speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void setMinimumSpeed(double minimumSpeed) {
        this.minimumSpeed = minimumSpeed;
    }

    public void setMaximumSpeed(double maximumSpeed) {
        this.maximumSpeed = maximumSpeed;
    }

    public void setMinimumDistance(double minimumDistance) {
        this.minimumDistance = minimumDistance;
    }

    public void setMaximumDistance(double maximumDistance) {
        this.maximumDistance = maximumDistance;
    }

    public void setLocationInterval(double locationInterval) {
        this.locationInterval = locationInterval;
    }

    public void setMaximumPageNumber(int maximumPageNumber) {
        this.maximumPageNumber = maximumPageNumber;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }
}
