// Stand-in for the Swrve SDK's SwrveConfig (com.swrve.sdk.config): the settings an app gives the SDK.
package com.swrve.sdk.config;

import com.swrve.sdk.SwrveNotificationConfig;

public class SwrveConfig {
    private String appVersion;
    private SwrveNotificationConfig notificationConfig;
    private SwrveStack selectedStack = SwrveStack.US;

    public String getAppVersion() { return appVersion; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public SwrveNotificationConfig getNotificationConfig() { return notificationConfig; }

    public void setNotificationConfig(SwrveNotificationConfig notificationConfig) { this.notificationConfig = notificationConfig; }

    public SwrveStack getSelectedStack() { return selectedStack; }

    public void setSelectedStack(SwrveStack selectedStack) { this.selectedStack = selectedStack; }
}
