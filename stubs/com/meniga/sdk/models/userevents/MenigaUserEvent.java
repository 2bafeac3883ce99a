// Stand-in for the Meniga SDK's MenigaUserEvent (com.meniga.sdk.models.userevents): a notification the PFM server can send, with its settings and channels.
package com.meniga.sdk.models.userevents;

import com.meniga.sdk.helpers.Result;

import java.util.List;
import java.util.Map;

public class MenigaUserEvent {
    private final String identifier;
    private final List<UserEventSetting> settings;
    private final List<UserEventSubscription> subscriptions;

    public MenigaUserEvent(String identifier, List<UserEventSetting> settings, List<UserEventSubscription> subscriptions) {
        this.identifier = identifier;
        this.settings = settings;
        this.subscriptions = subscriptions;
    }

    public static Result<List<MenigaUserEvent>> fetch() {
        return Result.fromServer("user events");
    }

    /** Turns the events on or off on a channel. */
    public static Result<Void> subscribe(List<MenigaUserEvent> events, boolean subscribe, String channelName, String reason) {
        // The Meniga SDK sends this subscription change to the server; in this stub the built
        // request goes to Result.callServer, so the task always faults.
        StringBuilder request = new StringBuilder(subscribe ? "subscribe" : "unsubscribe").append(' ').append(channelName);
        for (MenigaUserEvent event : events) {
            request.append(' ').append(event.identifier);
        }
        return Result.fromServer(request.toString());
    }

    public static Result<Void> updateSettings(Map<String, String> settings) {
        return Result.fromServer("user event settings " + settings);
    }

    public List<UserEventSetting> getSettings() { return settings; }

    public List<UserEventSubscription> getSubscriptions() { return subscriptions; }
}
