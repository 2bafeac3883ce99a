/*
 * Keeps cookies in a process-wide singleton whose methods are synchronized. Cookies named
 * JSESSIONID or SMSESSION go into one map shared by all hosts; other Set-Cookie strings are listed
 * per host. HttpConnector stores each response's Set-Cookie values through setCookies and sends
 * back getCookies for the same host, so the two named cookies travel with requests to every host.
 */
package org.syroto.mobile.android.openid.http;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class SessionCookieStore {
    private static SessionCookieStore instance;

    private static final String TAG = "PCCookieManager";
    public static final String JSESSIONID_NAME = "JSESSIONID";
    public static final String SMSESSION_NAME = "SMSESSION";

    // key: host, value: cookie strings
    private Map<String, List<String>> cookiesByHost;
    /**
     * Keyed by cookie name; holds the latest full Set-Cookie string for each known name.
     */
    private Map<String, String> sessionCookies;
    /**
     * Used as a set of names whose cookies go to sessionCookies instead of a host list.
     */
    private Map<String, String> knownNames;


    private SessionCookieStore() {
        this.cookiesByHost = new HashMap<String, List<String>>();
        this.sessionCookies = new HashMap<String, String>();
        this.knownNames = new HashMap<String, String>();
        this.knownNames.put(JSESSIONID_NAME, JSESSIONID_NAME);
        this.knownNames.put(SMSESSION_NAME, SMSESSION_NAME);
    }

    public static synchronized SessionCookieStore getInstance() {
        if (instance == null) {
            instance = new SessionCookieStore();
        }
        return instance;
    }

    public synchronized List<String> getCookies(String host) {
        List<String> result = new ArrayList<String>();

        if ((host != null) && (this.cookiesByHost.get(host) != null)) {
            // copy so the session cookies are not appended to the stored list
            result = new ArrayList<String>(this.cookiesByHost.get(host));
        }

        // Session cookies are appended after host cookies, so a null or unknown host still gets
        // them; host list [a=1] plus a stored JSESSIONID gives [a=1, JSESSIONID...].
        if (sessionCookies.values() != null) {
            for (String cookie : sessionCookies.values()) {
                result.add(cookie);
            }
        }

        return result;
    }

    public synchronized void setCookies(String host, List<String> cookies) {
        // An empty list keeps the host's previous cookies. A non-empty one replaces the whole host
        // list rather than merging by name.
        if (!cookies.isEmpty()) {
            this.cookiesByHost.remove(host);

            List<String> cookieList = new ArrayList<String>();
            for (String cookie : cookies) {
                List<HttpCookie> http_cookies = HttpCookie.parse(cookie);
                // Only the first cookie parsed from each string is checked; HttpCookie.parse
                // throws IllegalArgumentException on a malformed header.
                HttpCookie httpCookie = http_cookies.get(0);

                if (knownNames.containsKey(httpCookie.getName())) {
                    sessionCookies.put(httpCookie.getName(), cookie);
                } else {
                    cookieList.add(cookie);
                }
            }
            this.cookiesByHost.put(host, cookieList);
        }
    }


    private synchronized String findCookie(String host, String cookieName) {
        if ((cookieName == null) || ("".equals(cookieName))) {
            return null;
        }
        List<String> cookies = cookiesByHost.get(host);
        if (cookies == null) {
            return null;
        }

        for (String cookie : cookies) {
            List<HttpCookie> http_cookies = HttpCookie.parse(cookie);
            HttpCookie httpCookie = http_cookies.get(0);

            if (cookieName.equals(httpCookie.getName())) {
                return cookie;
            }
        }
        return null;
    }

    private synchronized void clearHost(String host) {
        cookiesByHost.remove(host);
        // Also empties the shared session cookies, which affects requests to every host.
        sessionCookies.clear();
    }

    public synchronized String getSessionCookie(String key) {
        if (this.sessionCookies != null) {
            // Returns the full stored Set-Cookie string, attributes included, not just the cookie
            // value.
            return this.sessionCookies.get(key);
        }
        return null;
    }

}
