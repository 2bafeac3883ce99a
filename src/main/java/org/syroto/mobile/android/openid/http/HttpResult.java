package org.syroto.mobile.android.openid.http;

import java.util.List;
import java.util.Map;

/**
 * Holds one request's outcome: an HTTP or local error status code, the body text, and response
 * headers only on success.
 */
public final class HttpResult {
    public static final int HTTP_OK = 200;
    public static final int TIMEOUT_CODE = 799;
    public static final int ERROR_CODE = 900;

    public int                       statusCode;
    public String                    body;
    public Map<String, List<String>> headers;

}
