/*
 * Reports whether there is an active, connected network; a missing context or service counts as
 * no.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Says whether requests can be sent now.
 */
class NetworkChecker {
    private final Context context;

    NetworkChecker(Context context) {
        this.context = context;
    }

    boolean canSend() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, info is null and the result is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
