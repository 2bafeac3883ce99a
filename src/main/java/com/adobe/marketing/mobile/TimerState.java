package com.adobe.marketing.mobile;

/**
 * A named timer of the Analytics extension; it counts as running until it is cancelled or fires.
 */
class TimerState {
    private final String debugName;
    private boolean isTimerRunning;

    TimerState(String debugName) {
        this.debugName = debugName;
    }

    synchronized boolean isTimerRunning() {
        return isTimerRunning;
    }
}
