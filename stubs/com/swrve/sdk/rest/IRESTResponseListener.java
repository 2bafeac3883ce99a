// Stand-in for the Swrve SDK's IRESTResponseListener (com.swrve.sdk.rest).
package com.swrve.sdk.rest;

public interface IRESTResponseListener {
    void onResponse(RESTResponse response);

    void onException(Exception exp);
}
