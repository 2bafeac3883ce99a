package org.syroto.mobile.android.openid.http.util;

import org.json.JSONObject;

/**
 * Interface for fetchers and parsers
 */
public interface JsonFetcher {
    /**
     * Turns the raw data string into JSON. Any failure reaches the caller as a checked Exception.
     */
    JSONObject fetch(String data) throws Exception;
}
