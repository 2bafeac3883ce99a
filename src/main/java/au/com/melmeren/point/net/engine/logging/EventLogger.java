/*
 * Lazily created singleton that writes LogEvent messages to the Android log under one tag,
 * choosing the priority from the message's level.
 */
package au.com.melmeren.point.net.engine.logging;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

/**
 * Writes engine events of the enabled types to the Android log.
 */
public class EventLogger {
    private static final String TAG = "BDPointEvents";
    private static EventLogger instance;
    /**
     * Starts with every EventType enabled, and nothing in this class changes the set.
     */
    private final Set<EventType> enabledTypes = EnumSet.allOf(EventType.class);

    private EventLogger() {
    }

    /**
     * The context is not used.
     */
    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public boolean isEnabled(EventType type) {
        return enabledTypes.contains(type);
    }

    /**
     * This method does not check isEnabled; callers must do that themselves.
     */
    public void log(LogEvent event) {
        LogMessage message = event.getMessage();
        // error maps to Log.ERROR and warning to Log.WARN; debug and info both map to Log.INFO.
        int priority = message.getLevel() == LogLevel.error ? Log.ERROR : message.getLevel() == LogLevel.warning ? Log.WARN : Log.INFO;
        // The message's Throwable is not printed, only its toString text.
        Log.println(priority, TAG, message.toString());
    }
}
