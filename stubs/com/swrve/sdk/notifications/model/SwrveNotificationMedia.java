// Stand-in for the Swrve SDK's SwrveNotificationMedia (com.swrve.sdk.notifications.model): a push's rich media.
package com.swrve.sdk.notifications.model;

import com.google.gson.annotations.SerializedName;

public class SwrveNotificationMedia {
    private String title;
    private String subtitle;
    private String body;
    private String url;
    @SerializedName("fallback_url")
    private String fallbackUrl;
    @SerializedName("fallback_sd")
    private String fallbackSd;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getFallbackUrl() { return fallbackUrl; }

    public void setFallbackUrl(String fallbackUrl) { this.fallbackUrl = fallbackUrl; }

    public String getFallbackSd() { return fallbackSd; }

    public void setFallbackSd(String fallbackSd) { this.fallbackSd = fallbackSd; }
}
