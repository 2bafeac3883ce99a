/*
 * Immutable log line that records its level, text, optional Throwable and the class, file, method
 * and line that wrote it, built only through create.
 */
package au.com.melmeren.point.net.engine.logging;

/**
 * A log line with its level and the place in the code that wrote it.
 */
public class LogMessage {
    private final LogLevel level;
    private final String message;
    private final Throwable error;
    private final String className;
    private final String fileName;
    private final String methodName;
    private final int lineNumber;

    /**
     * Private, so create is the only way to build one.
     */
    private LogMessage(LogLevel level, String message, Throwable error, String className, String fileName, String methodName, int lineNumber) {
        this.level = level;
        this.message = message;
        this.error = error;
        this.className = className;
        this.fileName = fileName;
        this.methodName = methodName;
        this.lineNumber = lineNumber;
    }

    /**
     * Every argument is kept as given; nulls are allowed and appear as "null" in toString.
     */
    public static LogMessage create(LogLevel level, String message, Throwable error, String className, String fileName, String methodName, int lineNumber) {
        return new LogMessage(level, message, error, className, fileName, methodName, lineNumber);
    }

    public LogLevel getLevel() {
        return level;
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public String toString() {
        return className + "." + methodName + ":" + lineNumber + " " + message;
    }
}
