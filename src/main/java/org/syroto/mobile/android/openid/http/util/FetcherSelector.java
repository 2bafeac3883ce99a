package org.syroto.mobile.android.openid.http.util;

import java.util.List;
import java.util.Map;

import org.syroto.mobile.android.openid.OpenIdFederation;

public final class FetcherSelector {
    /**
     * Picks the decoding parser when an X-JWT header is present, the plain parser otherwise.
     */
    private static JsonFetcher select(Map<String, List<String>> headers) {
        // The plain parser is the default, so null headers or no matching key give a plain parser.
        JsonFetcher jsonFetcher = new OpenIdFederation.PlainJsonParser();
        if (headers != null && headers.keySet() != null) {
            for (String key : headers.keySet()) {
                // The key must match exactly and case matters, so "x-jwt" still selects the plain
                // parser. Only the key's presence counts; its values are never read.
                if ("X-JWT".equals(key)) {
                    jsonFetcher = new OpenIdFederation.DecodedJsonParser();
                }
            }
        }
        return jsonFetcher;
    }
}
