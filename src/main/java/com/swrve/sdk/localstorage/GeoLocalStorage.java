/*
 * Declares storage for geo notifications, matched by user, action type, time and place name, and
 * for named per-user string values such as an etag.
 */
package com.swrve.sdk.localstorage;

import java.util.List;

public interface GeoLocalStorage {
    String USER_DATA_ETAG = "etag";

    void saveGeoNotifications(List<GeoNotification> geoNotifications);

    List<String> getNotifications(String userId, String actionType, long dateTime, String geoPlaceName);

    void deleteGeoNotifications();

    void saveUserData(String userId, String name, String value);

    String getUserData(String userId, String name);
}
