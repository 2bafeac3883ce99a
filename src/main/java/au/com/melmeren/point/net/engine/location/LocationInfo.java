/*
 * Immutable location fix: the constructor wraps latitude and longitude in a new Point, and
 * getPoint returns that same Point on every call. No value is checked, so a negative accuracy or a
 * null provider is kept as given.
 */
package au.com.melmeren.point.net.engine.location;

import au.com.melmeren.model.geo.Point;

/**
 * A location fix: when, where, how accurate (metres) and from which provider.
 */
public class LocationInfo {
    private final long timestamp;
    private final Point point;
    private final double accuracy;
    private final String provider;

    public LocationInfo(long timestamp, double latitude, double longitude, double accuracy, String provider) {
        this.timestamp = timestamp;
        this.point = new Point(latitude, longitude);
        this.accuracy = accuracy;
        this.provider = provider;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Point getPoint() {
        return point;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }
}
