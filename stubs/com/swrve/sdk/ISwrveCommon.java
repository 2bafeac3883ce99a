// Stand-in for the Swrve SDK's ISwrveCommon (com.swrve.sdk): what the SDK's plug-ins read from the running SDK.
package com.swrve.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public interface ISwrveCommon {
    String getApiKey();

    String getAppVersion();

    String getUserId();

    String getJoined();

    String getLanguage();

    String getSessionKey();

    String getDeviceId();

    String getContentURL();

    String getEventsServer();

    int getNextSequenceNumber();

    long getFlushRefreshDelay();

    SwrveNotificationConfig getNotificationConfig();

    File getCacheDir(Context context);

    void sendEventsInBackground(Context context, String userId, ArrayList<String> events);

    void fetchNotificationCampaigns(Set<Long> campaignIds);
}
