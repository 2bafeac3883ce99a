package com.adobe.marketing.mobile;

import android.content.Context;

/**
 * Holds the application context that MobileCore.setApplication hands in.
 */
class App {
    private static volatile Context appContext;

    private App() {
    }

    static Context getAppContext() {
        return appContext;
    }

    static void setAppContext(Context context) {
        appContext = context;
    }
}
