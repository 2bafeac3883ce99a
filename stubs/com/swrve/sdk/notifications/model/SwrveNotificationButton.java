// Stand-in for the Swrve SDK's SwrveNotificationButton (com.swrve.sdk.notifications.model): a push's action button.
package com.swrve.sdk.notifications.model;

public class SwrveNotificationButton {
    private String title;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }
}
