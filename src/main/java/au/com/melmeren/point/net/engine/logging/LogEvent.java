package au.com.melmeren.point.net.engine.logging;

/**
 * One recorded event: its type, the message and when it happened.
 */
public class LogEvent {
    private final EventType type;
    private final LogMessage message;
    private final long timestamp = System.currentTimeMillis();

    public LogEvent(EventType type, LogMessage message) {
        this.type = type;
        this.message = message;
    }

    public LogMessage getMessage() {
        return message;
    }
}
