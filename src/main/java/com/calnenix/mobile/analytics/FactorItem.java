/*
 * Wraps an `Integer` value under a key. Only the four-argument constructor records a timestamp and
 * dispatches "WTFactorIsReady" with this item.
 */
package com.calnenix.mobile.analytics;

public class FactorItem extends BaseItem {
    protected FactorItem(Integer base, String key) {
        super();
        this.key = key;
        this.value = base;
    }

    protected FactorItem(Integer base, String key, long timestamp, long duration) {
        this.key = key;
        this.value = base;
        this.timestamp = timestamp;
        AnalyticsManager.getInstance().dispatchEvent("WTFactorIsReady", this);
    }
}
