/*
 * Callback for fence and beacon events in which each kind comes in two forms: a check-in form with
 * the location fix and an isCheckOut flag, and a checked-out form with a dwell time instead of a
 * location.
 */
package au.com.melmeren.point;

import au.com.melmeren.application.model.Proximity;
import au.com.melmeren.point.net.engine.BeaconInfo;
import au.com.melmeren.point.net.engine.FenceInfo;
import au.com.melmeren.point.net.engine.LocationInfo;
import au.com.melmeren.point.net.engine.ZoneInfo;

import java.util.Map;

/**
 * Told when the device checks into or out of a fence or a beacon.
 */
public interface ApplicationNotificationListener {
    /**
     * The isCheckOut flag lets the same check-in callback also report a fence that should count as
     * checked out.
     */
    void onCheckIntoFence(FenceInfo fenceInfo, ZoneInfo zoneInfo, LocationInfo location, Map<String, String> customData, boolean isCheckOut);

    /**
     * The dwell time is an int and no location is passed; customData is the zone's custom data as
     * string pairs.
     */
    void onCheckedOutFromFence(FenceInfo fenceInfo, ZoneInfo zoneInfo, int dwellTime, Map<String, String> customData);

    /**
     * Same shape as the fence check-in, plus the Proximity at which the beacon was seen.
     */
    void onCheckIntoBeacon(BeaconInfo beaconInfo, ZoneInfo zoneInfo, LocationInfo location, Proximity proximity, Map<String, String> customData, boolean isCheckOut);

    void onCheckedOutFromBeacon(BeaconInfo beaconInfo, ZoneInfo zoneInfo, int dwellTime, Map<String, String> customData);
}
