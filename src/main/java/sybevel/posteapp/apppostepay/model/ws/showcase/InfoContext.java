/*
 * Availability flag and message counters: a quota percentage, a total count and an unread count.
 * The fields are package-private with getters only, so only code in this package can set them.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class InfoContext {
    boolean available;
    int percentageQuota;
    int totalMessageCount;
    int unreadMessageCount;

    public boolean isAvailable() {
        return available;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public int getPercentageQuota() {
        return percentageQuota;
    }

    public int getTotalMessageCount() {
        return totalMessageCount;
    }
}
