/*
 * Read-only pairing of a Notification and its NotificationData; nothing shown assigns either
 * field, so both start null.
 */
package sybevel.posteapp.apppostepay.model.notifications;

public class NotificationStub {

    private Notification notification;
    private NotificationData data;

    public Notification getNotification() {
        return notification;
    }

    public NotificationData getData() {
        return data;
    }
}
