package au.com.melmeren.point.net.engine;

/**
 * A zone (a group of fences and beacons) as the listeners see it.
 */
public class ZoneInfo {
    private final String zoneId;
    private final String zoneName;

    public ZoneInfo(String zoneId, String zoneName) {
        this.zoneId = zoneId;
        this.zoneName = zoneName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }
}
