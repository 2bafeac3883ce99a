// Stand-in for the Swrve SDK's SwrveNotificationExpanded (com.swrve.sdk.notifications.model): a push's expanded view.
package com.swrve.sdk.notifications.model;

import com.google.gson.annotations.SerializedName;

public class SwrveNotificationExpanded {
    private String title;
    private String body;
    @SerializedName("icon_url")
    private String iconUrl;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
