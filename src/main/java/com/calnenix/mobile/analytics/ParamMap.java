package com.calnenix.mobile.analytics;

import java.util.HashMap;

/**
 * The parameters of one tracking request.
 */
class ParamMap extends HashMap<String, String> {
    void setReferrer(String referrer) {
        put("WT.referrer", referrer);
    }
}
