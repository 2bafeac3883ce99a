// Stand-in for the Meniga SDK's UserEventSetting (com.meniga.sdk.models.userevents): a setting of a user event, such as a threshold.
package com.meniga.sdk.models.userevents;

public class UserEventSetting {
    private final String identifier;
    private final String value;

    public UserEventSetting(String identifier, String value) {
        this.identifier = identifier;
        this.value = value;
    }

    public String getIdentifier() { return identifier; }

    public String getValue() { return value; }
}
