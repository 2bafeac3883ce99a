/*
 * Remembers HTTP response headers per host URL in a process-wide singleton whose methods are
 * synchronized. HttpConnector copies headers from one response into it and sends them back as
 * request headers on the next request to the same host. Each host maps header names to value
 * lists, and a new list for a name replaces the old one.
 */
package org.syroto.mobile.android.openid.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class HeaderStore {
    private static HeaderStore instance;
    
    private static final String TAG = "PCHeaderManager";
    public static final String HEADER_QAV = "X-QAV";
    public static final String HEADER_PI = "X-PI";
    public static final String HEADER_DEVICE = "X-DEVICE";
    public static final String HEADER_KEY = "X-KEY";

    // key: host, value: Header Object
    private Map<String, Map<String, List<String>>> headersByHost;
    
    public static synchronized HeaderStore getInstance() {
        if (instance == null) {
            instance = new HeaderStore();
        }
        return instance;
    }

    private HeaderStore() {
        this.headersByHost = new HashMap<String, Map<String, List<String>>>();
    }
    
    // ヘッダーの全件取得
    public synchronized Map<String, List<String>> getHeaders(String host) {
        // Returns the stored map itself rather than a copy, or null for a host that has no headers
        // yet.
        return headersByHost.get(host);
    }    

    private synchronized void putHeaders(String host, Map<String, List<String>> mapHeaders) {
        this.headersByHost.remove(host);
        this.headersByHost.put(host, mapHeaders);
    }

    // ヘッダーの登録
    public synchronized void setHeader(String host, String key, List<String> values) {
        // Null or empty names and null or empty value lists are ignored, so this method cannot
        // clear a header that is already stored.
        if ((key == null) || ("".equals(key))) {
            return;
        }
        if ((values == null) || (values.isEmpty())) {
            return;
        }

        Map<String, List<String>> mapHeader = this.headersByHost.get(host);
        if (mapHeader != null) {
            mapHeader.remove(key);
            mapHeader.put(key, values);
        } else {
            mapHeader = new HashMap<String, List<String>>();
            mapHeader.put(key, values);
            this.headersByHost.put(host, mapHeader);
        }
    }

    // ヘッダーの取得
    public synchronized List<String> getHeader(String host, String key) {
        // An unknown host yields an empty list, but a known host lacking the name yields null, so
        // callers must handle both.
        List<String> result = new ArrayList<String>();

        Map<String, List<String>> mapHeader = headersByHost.get(host);

        if (mapHeader != null) {
            result = mapHeader.get(key);
        }

        return result;
    }

}
