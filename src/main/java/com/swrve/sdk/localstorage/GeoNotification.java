/*
 * An immutable record mirroring one row of the notifications table: an offline geo notification
 * with its user, action type, validity window, geoplace pattern and notification JSON.
 */
package com.swrve.sdk.localstorage;

/**
 * An offline geo notification: for which user and action ("enter"/"exit"), valid between its
 * dates (epoch ms), for geoplaces matching its pattern, with its notification JSON.
 */
public class GeoNotification {
    /**
     * Together with userId this forms the table's primary key, so the same id can exist once for
     * each user.
     */
    private final long notificationId;
    private final String userId;
    private final String actionType;
    private final long startDate;
    private final long endDate;
    private final String geoplacePattern;
    /**
     * Kept as raw JSON text; nothing here parses or checks it.
     */
    private final String notification;

    public GeoNotification(long notificationId, String userId, String actionType, long startDate, long endDate, String geoplacePattern, String notification) {
        this.notificationId = notificationId;
        this.userId = userId;
        this.actionType = actionType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.geoplacePattern = geoplacePattern;
        this.notification = notification;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getActionType() {
        return actionType;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getGeoplacePattern() {
        return geoplacePattern;
    }

    public String getNotification() {
        return notification;
    }
}
