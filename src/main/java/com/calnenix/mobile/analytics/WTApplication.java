package com.calnenix.mobile.analytics;

import android.app.Application;

/**
 * An Application that starts the data collector.
 */
public class WTApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WTDataCollector.init(this);
    }
}
