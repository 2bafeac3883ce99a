// Stand-in for the Swrve SDK's SwrveNotification (com.swrve.sdk.notifications.model): a push's rich content, read from JSON.
package com.swrve.sdk.notifications.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SwrveNotification {
    private String title;
    private String subtitle;
    private String ticker;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("lock_screen_msg")
    private String lockScreenMsg;
    private SwrveNotificationMedia media;
    private List<SwrveNotificationButton> buttons;
    private SwrveNotificationExpanded expanded;

    public static SwrveNotification fromJson(String json) {
        return new Gson().fromJson(json, SwrveNotification.class);
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getTicker() { return ticker; }

    public void setTicker(String ticker) { this.ticker = ticker; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getLockScreenMsg() { return lockScreenMsg; }

    public void setLockScreenMsg(String lockScreenMsg) { this.lockScreenMsg = lockScreenMsg; }

    public SwrveNotificationMedia getMedia() { return media; }

    public List<SwrveNotificationButton> getButtons() { return buttons; }

    public SwrveNotificationExpanded getExpanded() { return expanded; }
}
