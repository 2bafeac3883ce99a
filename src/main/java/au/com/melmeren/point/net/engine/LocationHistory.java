package au.com.melmeren.point.net.engine;

import android.location.Location;

/**
 * Keeps the two most recently pushed locations and derives speed and accuracy from them.
 */
class LocationHistory {

    private static LocationHistory instance;
    private volatile Location currentLocation;
    private volatile Location previousLocation;

    protected LocationHistory() {
    }

    public static LocationHistory getInstance() {
        if (instance == null) {
            instance = new LocationHistory();
        }
        return instance;
    }

    /**
     * Each push moves the current location into previous. Two pushes are needed before
     * getSpeedAccuracy returns a value.
     */
    public synchronized void pushLocation(Location mostRecent) {
        previousLocation = currentLocation;
        currentLocation = mostRecent;
    }

    public synchronized SpeedAccuracy getSpeedAccuracy() {

        if (previousLocation == null || currentLocation == null) {
            return null;
        }

        // unit of travelTime is in ms
        long travelTime = currentLocation.getTime() - previousLocation.getTime();

        // unit of travelDistance is in metre
        float travelDistance = previousLocation.distanceTo(currentLocation);

        // convert metre/ms to m/s
        float speed = travelDistance * 1000 / (float)travelTime;

        // estimated accuracy is based on how confident we are with the two points
        float accuracy = -1;

        // Stays -1 unless both fixes report accuracy. Example: 10 and 15 give 2 * 25 = 50.
        if (previousLocation.hasAccuracy() && currentLocation.hasAccuracy()) {
          accuracy = 2 * (previousLocation.getAccuracy() + currentLocation.getAccuracy());
        }

        return new SpeedAccuracy(speed, accuracy);
    }

}
