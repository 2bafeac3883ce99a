// Stand-in for the crash reporter (io.crashreport.sdk.android): plain, an uncaught crash is logged with its user, then handed on.
package io.crashreport.sdk.android;

import android.app.Application;
import android.util.Log;

import com.crashreport.android.CrashDelegate;

public class CrashReporter {

    public static void init(Application application, CrashDelegate delegate) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReporter", "crash of user " + CrashDelegate.getUserId() + " in " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
