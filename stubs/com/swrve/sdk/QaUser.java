// Stand-in for the Swrve SDK's QaUser (com.swrve.sdk): plain, the QA reports only go to the log here.
package com.swrve.sdk;

import java.util.List;

public class QaUser {

    public static void geoCampaignsDownloaded(long geoplaceId, long geofenceId, String actionType, List<QaGeoCampaignInfo> campaigns) {
        SwrveLogger.d("QA geo campaigns downloaded: geoplace %s geofence %s %s %s", geoplaceId, geofenceId, actionType, campaigns);
    }

    public static void geoCampaignTriggered(long geoplaceId, long geofenceId, String actionType, List<QaGeoCampaignInfo> campaigns) {
        SwrveLogger.d("QA geo campaign triggered: geoplace %s geofence %s %s %s", geoplaceId, geofenceId, actionType, campaigns);
    }
}
