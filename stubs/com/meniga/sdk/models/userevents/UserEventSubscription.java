// Stand-in for the Meniga SDK's UserEventSubscription (com.meniga.sdk.models.userevents): whether a user event is sent on a channel.
package com.meniga.sdk.models.userevents;

public class UserEventSubscription {
    private final String channelName;
    private final boolean subscribed;

    public UserEventSubscription(String channelName, boolean subscribed) {
        this.channelName = channelName;
        this.subscribed = subscribed;
    }

    public String getChannelName() { return channelName; }

    public boolean getSubscribed() { return subscribed; }
}
