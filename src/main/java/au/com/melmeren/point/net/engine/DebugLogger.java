package au.com.melmeren.point.net.engine;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Debug output of the engine.
 */
final class DebugLogger {
    private static final String TAG = "BDPointDebug";

    private DebugLogger() {
    }

    /**
     * A device of a development build type ("eng", "userdebug") counts as a development build.
     */
    static boolean isDevelopmentBuild() {
        return !"user".equals(Build.TYPE);
    }

    /**
     * Logs at debug level, or at error level when isError; toFile is accepted for callers that
     * also keep a file log, which this engine doesn't.
     */
    static void log(String message, Context context, boolean isError, boolean toFile) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }
}
