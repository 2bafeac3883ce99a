/*
 * Public subclass of the location package's LocationInfo that adds nothing; it only passes all
 * five values to the parent constructor.
 */
package au.com.melmeren.point.net.engine;

/**
 * The location fix handed to ApplicationNotificationListener.
 */
public class LocationInfo extends au.com.melmeren.point.net.engine.location.LocationInfo {
    public LocationInfo(long timestamp, double latitude, double longitude, double accuracy, String provider) {
        super(timestamp, latitude, longitude, accuracy, provider);
    }
}
