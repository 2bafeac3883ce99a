package com.calnenix.mobile.analytics;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns a request payload, with its nested maps and lists, into JSON.
 */
class PayloadBuilder {
    private PayloadBuilder() {
    }

    static JSONObject build(Map<String, Object> payload) {
        return new JSONObject(payload);
    }
}
