// Stand-in for the Swrve SDK's IRESTClient (com.swrve.sdk.rest).
package com.swrve.sdk.rest;

import java.util.Map;

public interface IRESTClient {
    void get(String endpoint, Map<String, String> params, IRESTResponseListener callback);

    void post(String endpoint, String encodedBody, IRESTResponseListener callback);
}
