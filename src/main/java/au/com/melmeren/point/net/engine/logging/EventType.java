package au.com.melmeren.point.net.engine.logging;

/**
 * Kinds of events the event logger records.
 */
public enum EventType {
    log
}
