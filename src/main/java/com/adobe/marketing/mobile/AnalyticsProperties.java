/*
 * Holds the Analytics extension's per-instance state: the aid and vid identifiers, two named timer
 * states and lifecycle session values kept through plain getters and setters. A static initializer
 * builds, once at class load, a timestamp string that carries the device's local timezone offset.
 * isDatabaseWaiting reports true while either timer is running.
 */
package com.adobe.marketing.mobile;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Class containing internal properties needed for Analytics extension
 */
class AnalyticsProperties {
    static final String CHARSET = "UTF-8";
    static final String TIMESTAMP_TIMEZONE_OFFSET;

    static {
        final Calendar calendar = Calendar.getInstance();
        // The zone and daylight offsets are in milliseconds, and their sum is negated before
        // conversion to minutes, so the sign is the reverse of the usual UTC offset. For example,
        // at UTC+2 with no daylight saving, -7,200,000 - 0 = -7,200,000 ms, which gives -120.
        final long localTimezoneOffset =
                TimeUnit.MILLISECONDS.toMinutes((calendar.get(Calendar.ZONE_OFFSET) * -1L) - calendar.get(Calendar.DST_OFFSET));
        // This runs only once per class load, so a timezone change later in the process does not
        // update the string.
        TIMESTAMP_TIMEZONE_OFFSET = "00/00/0000 00:00:00 0 " + localTimezoneOffset;
    }

    private String aid;
    private String vid;
    /**
     * Both timers are created with each instance and no member here replaces them, so callers of
     * the getters act on these same objects.
     */
    private TimerState referrerTimerState = new TimerState("ADBReferrerTimer");
    private TimerState lifecycleTimerState = new TimerState("ADBLifecycleTimer");
    /**
     * These long fields read 0 until their setters are called.
     */
    private long lifecycleMaxSessionLength;
    private long lifecycleSessionStartTimestamp;
    private long lifecyclePreviousSessionPauseTimestamp;

    /**
     * Checks if Analytics TimerState(s) are running.
     * @return a boolean true if Analytics timers are running otherwise returns false.
     */
    boolean isDatabaseWaiting() {
        // The null checks guard each timer separately, so one missing timer does not hide a
        // running one.
        return (referrerTimerState != null && referrerTimerState.isTimerRunning())
                || (lifecycleTimerState != null && lifecycleTimerState.isTimerRunning());
    }

    String getAid() {
        return aid;
    }

    void setAid(final String aid) {
        this.aid = aid;
    }

    String getVid() {
        return vid;
    }

    void setVid(final String vid) {
        this.vid = vid;
    }

    TimerState getReferrerTimerState() {
        return referrerTimerState;
    }

    TimerState getLifecycleTimerState() {
        return lifecycleTimerState;
    }

    long getLifecycleMaxSessionLength() {
        return lifecycleMaxSessionLength;
    }

    void setLifecycleMaxSessionLength(long lifecycleMaxSessionLength) {
        this.lifecycleMaxSessionLength = lifecycleMaxSessionLength;
    }

    void setLifecycleSessionStartTimestamp(final long lifecycleSessionStartTimestamp) {
        this.lifecycleSessionStartTimestamp = lifecycleSessionStartTimestamp;
    }

    long getLifecycleSessionStartTimestamp() {
        return lifecycleSessionStartTimestamp;
    }

    void setLifecyclePreviousSessionPauseTimestamp(final long lifecyclePreviousSessionPauseTimestamp) {
        this.lifecyclePreviousSessionPauseTimestamp = lifecyclePreviousSessionPauseTimestamp;
    }

    long getLifecyclePreviousSessionPauseTimestamp() {
        return lifecyclePreviousSessionPauseTimestamp;
    }

}
