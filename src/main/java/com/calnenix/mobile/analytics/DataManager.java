package com.calnenix.mobile.analytics;

/**
 * Keeps tracking requests until they are sent.
 */
interface DataManager {
    void add(ParamMap event);

    /** Sends what is kept; what can't be sent stays for the next flush. */
    void flush();
}
