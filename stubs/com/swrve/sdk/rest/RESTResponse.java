// Stand-in for the Swrve SDK's RESTResponse (com.swrve.sdk.rest): an HTTP reply's code, body and headers.
package com.swrve.sdk.rest;

import java.util.List;
import java.util.Map;

public class RESTResponse {
    public int responseCode;
    public String responseBody;
    public Map<String, List<String>> responseHeaders;

    public RESTResponse(int responseCode, String responseBody, Map<String, List<String>> responseHeaders) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
        this.responseHeaders = responseHeaders;
    }

    /** The first value of a header, its name compared without case; null when absent. */
    public String getHeaderValue(String name) {
        if (responseHeaders != null) {
            for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
                if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                    return header.getValue().get(0);
                }
            }
        }
        return null;
    }
}
