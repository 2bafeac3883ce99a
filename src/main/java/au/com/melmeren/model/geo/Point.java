/*
 * Immutable latitude/longitude value: both fields are final and set once in the constructor with
 * no range check, so values outside ±90 and ±180 are kept as given.
 */
package au.com.melmeren.model.geo;

import java.io.Serializable;

/**
 * A latitude/longitude pair in degrees.
 */
public class Point implements ISpatialObject, Serializable {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
