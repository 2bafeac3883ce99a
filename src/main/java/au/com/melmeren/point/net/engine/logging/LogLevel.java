/*
 * Severity of a LogMessage; EventLogger logs debug and info at the same Android priority.
 */
package au.com.melmeren.point.net.engine.logging;

public enum LogLevel {
    debug, info, warning, error
}
