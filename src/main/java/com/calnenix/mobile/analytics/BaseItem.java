package com.calnenix.mobile.analytics;

/**
 * A factor of an Optimize test: its key and value, the test it belongs to and that test's row in
 * the DataStore.
 */
abstract class BaseItem {
    protected String key;
    protected Object value;
    protected long timestamp;
    protected OptimizeTest test;
    protected long testStoreId;

    protected BaseItem() {
    }

    protected BaseItem(Object value, String key) {
        this.value = value;
        this.key = key;
    }

    protected void store(DataStore db) {
        db.insertFactor(this);
    }
}
