/*
 * Turns a conversion into a tracking request of type conversion, carrying its page, conversion
 * type and the test's guid, test id and experiment id.
 */
package com.calnenix.mobile.analytics;

/**
 * Builds the tracking request of a conversion.
 */
class TrackingEventFactory {
    private TrackingEventFactory() {
    }

    static ParamMap create(Conversion conversion) {
        ParamMap params = new ParamMap();
        params.put("WT.ti", conversion.pageName);
        params.put("dcsuri", conversion.pageId);
        params.put("WT.sys", "conversion");
        // Throws NullPointerException when type or test is null.
        params.put("wt.opt.conversion", conversion.type.name());
        params.put("wt.opt.guid", conversion.test.guid);
        params.put("wt.opt.testid", String.valueOf(conversion.test.testId));
        params.put("wt.opt.experimentid", String.valueOf(conversion.test.experimentId));
        // The value is added only when present, so a missing value leaves no wt.opt.value key.
        if (conversion.value != null) {
            params.put("wt.opt.value", String.valueOf(conversion.value));
        }
        return params;
    }
}
