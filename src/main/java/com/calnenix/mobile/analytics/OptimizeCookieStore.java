/*
 * Keeps cookies per URI string in memory and mirrors every change into the SharedPreferences file
 * "WTOptimizeCookieStore". Three kinds of keys are used: "WTOptimizeCookieURIs" holds the known
 * URIs, each plain URI key holds that URI's cookie names, and "WTCookiePrefix" plus URI plus name
 * holds one cookie as JSON. The first two hold lists of Base64 items, each ending in ':'. The
 * constructor reads this layout back into the maps and then purges expired cookies. addCookie
 * writes through to disk, while getCookies reads only the memory maps.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OptimizeCookies assist to implement statefulness over HTTP protocol based on persistent cookies. It
 * filters cookies in storage(SharedPreferences) with expiry date. It provide most of keys used for OptimizeCookes.
 *
 */
class OptimizeCookieStore {

    /**
     * Wraps an HttpCookie with an absolute expiry in epoch milliseconds and converts both to and
     * from JSON text for storage.
     */
    protected class SerializableCookieInOptimize implements Serializable {

        private final String nameKey;
        private final String valueKey;
        private final String commentKey;
        private final String commentUrlKey;
        private final String discardKey;
        private final String domainKey;
        private final String maxAgeKey;
        private final String pathKey;
        private final String portListKey;
        private final String secureKey;
        private final String versionKey;
        private final String expireKey;

        private HttpCookie cookie;
        // expire
        private long expiry;

        /**
         * On invalid JSON, cookie stays null. Text fields that were null when saved are absent and
         * read back as null; if another field is missing, the remaining setters are skipped and
         * expiry stays -1.
         */
        protected SerializableCookieInOptimize(String serializedCookie) {
            nameKey = "name";
            valueKey = "value";
            commentKey = "comment";
            commentUrlKey = "commentURL";
            discardKey = "discard";
            domainKey = "domain";
            maxAgeKey = "maxAge";
            pathKey = "path";
            portListKey = "portList";
            secureKey = "secure";
            versionKey = "version";
            expireKey = "expire";

            cookie = null;
            expiry = -1;

            try {
                JSONObject json = new JSONObject(serializedCookie);

                String name = json.optString(nameKey);
                String value = json.optString(valueKey);
                cookie = new HttpCookie(name, value);
                cookie.setComment(json.optString(commentKey, null));
                cookie.setCommentURL(json.optString(commentUrlKey, null));
                cookie.setDiscard(json.getBoolean(discardKey));
                cookie.setDomain(json.optString(domainKey, null));
                cookie.setMaxAge(json.getLong(maxAgeKey));
                cookie.setPath(json.optString(pathKey, null));
                cookie.setPortlist(json.optString(portListKey, null));
                cookie.setSecure(json.getBoolean(secureKey));
                cookie.setVersion(json.getInt(versionKey));

                expiry = json.getLong(expireKey);

            } catch (JSONException ex) {
                Logger.error("SerializableCookieInOptimize exception:" + ex.getMessage());
            }
        }

        protected SerializableCookieInOptimize(HttpCookie httpCookie) {
            nameKey = "name";
            valueKey = "value";
            commentKey = "comment";
            commentUrlKey = "commentURL";
            discardKey = "discard";
            domainKey = "domain";
            maxAgeKey = "maxAge";
            pathKey = "path";
            portListKey = "portList";
            secureKey = "secure";
            versionKey = "version";
            expireKey = "expire";

            cookie = null;
            expiry = -1;

            // The given cookie object is kept as is, not copied, and expiry stays -1 until
            // setExpiry runs.
            cookie = httpCookie;
        }

        protected HttpCookie getCookie() {
            return cookie;
        }

        protected void setExpiry(long expire) {
            expiry = expire;

            long nowMillis = new Date().getTime();
            // Converts the absolute time into seconds left; for example, an expire 90000 ms after
            // now gives a max-age of 90. A past time gives a negative max-age, which HttpCookie
            // treats as a session cookie rather than as expired, so purgeExpired also checks the
            // expiry field.
            cookie.setMaxAge((expire - nowMillis) / 1000);
        }

        protected String getName() {
            return cookie.getName();
        }

        protected String getValue() {
            return cookie.getValue();
        }

        protected boolean isDiscard() {
            return cookie.getDiscard();
        }

        protected void setDiscard(boolean discard) {
            cookie.setDiscard(discard);
        }

        protected void setDomain(String domain) {
            cookie.setDomain(domain);
        }

        protected void setPath(String path) {
            cookie.setPath(path);
        }

        @Override
        public String toString() {
            JSONObject cookieJson = new JSONObject();

            try {
                cookieJson.put(nameKey, cookie.getName());
                cookieJson.put(valueKey, cookie.getValue());
                // org.json drops a key when it is put with a null value, so a null comment, URL,
                // domain, path or port list is absent from the JSON.
                cookieJson.put(commentKey, cookie.getComment());
                cookieJson.put(commentUrlKey, cookie.getCommentURL());
                cookieJson.put(discardKey, cookie.getDiscard());
                cookieJson.put(domainKey, cookie.getDomain());
                cookieJson.put(maxAgeKey, cookie.getMaxAge());
                cookieJson.put(pathKey, cookie.getPath());
                cookieJson.put(portListKey, cookie.getPortlist());
                cookieJson.put(secureKey, cookie.getSecure());
                cookieJson.put(versionKey, cookie.getVersion());
                cookieJson.put(expireKey, expiry);

                return cookieJson.toString();
            } catch (JSONException ex) {
                Logger.error("SerializableCookieInOptimize.toString exception:" + ex.getMessage());

                return null;
            }
        }
    }

    private SharedPreferences prefs = null;
    private Context context = null;

    /**
     * In-memory cookies per URI string; getCookies returns each list directly.
     */
    private ConcurrentHashMap<String, List<SerializableCookieInOptimize>> cookiesByUri = null;
    /**
     * Cookie names per URI, kept in step with cookiesByUri and persisted under the plain URI key.
     */
    private ConcurrentHashMap<String, List<String>> cookieNamesByUri = null;
    /**
     * Known URIs in insertion order, used only to build the encoded value of
     * "WTOptimizeCookieURIs".
     */
    private List<String> uriList = null;

    /**
     * The last encoded URI list read from or written to preferences.
     */
    private String uriListEncoded = null;

    protected OptimizeCookieStore(Context c) {
        prefs = c.getSharedPreferences("WTOptimizeCookieStore", Context.MODE_PRIVATE);
        context = c;

        cookiesByUri = new ConcurrentHashMap<String, List<SerializableCookieInOptimize>>();

        // hash only used as a key look up for convenience
        cookieNamesByUri = new ConcurrentHashMap<String, List<String>>();
        // list only used to persist keys to disk
        uriList = new ArrayList<String>();

        // When nothing is stored yet, the maps stay empty and no purge runs.
        uriListEncoded = prefs.getString("WTOptimizeCookieURIs", null);

        if (!StringUtils.isEmpty(uriListEncoded)) {
            // TextUtils.split keeps empty pieces, so the trailing ':' of the encoded list yields
            // an empty last entry; it decodes to an empty URI and is skipped below.
            String[] uriArr = TextUtils.split(uriListEncoded, ":");

            String uri;
            String cookieNameEncoded;
            SerializableCookieInOptimize cookie;

            for (String uriEncoded : uriArr) {
                uri = new String(Base64.decode(uriEncoded.getBytes(), 0));
                // A URI listed twice in storage is loaded once.
                if (!StringUtils.isEmpty(uri) && !uriList.contains(uri)) {
                    uriList.add(uri);

                    // cookie names are stored under the plain uri
                    cookieNameEncoded = prefs.getString(uri, null);

                    if (!StringUtils.isEmpty(cookieNameEncoded)) {
                        // The same split as above; the empty last entry is filtered out of the
                        // visible names here.
                        String[] namesArr = TextUtils.split(cookieNameEncoded, ":");

                        List<String> visibleNames = new ArrayList<String>();
                        for (String name : namesArr) {
                            if (!StringUtils.isEmpty(name)) {
                                String visibleName = new String(Base64.decode(name.getBytes(), 0));

                                if (!visibleNames.contains(visibleName)) {
                                    visibleNames.add(visibleName);
                                }
                            }
                        }

                        cookieNamesByUri.put(uri, visibleNames);

                        List<SerializableCookieInOptimize> cookies = new ArrayList<SerializableCookieInOptimize>();

                        String key;
                        // This loop walks the raw split, including the empty entry, whose key
                        // finds no stored cookie.
                        for (String name : namesArr) {
                            // cookies are stored under the plain cookie name
                            key = "WTCookiePrefix" + uri + new String(Base64.decode(name.getBytes(), 0));
                            if (!StringUtils.isEmpty(key)) {
                                String serializedCookie = prefs.getString(key, null);

                                if (!StringUtils.isEmpty(serializedCookie)) {
                                    cookie = deserializeCookie(serializedCookie);
                                    // A cookie whose JSON failed to parse keeps a null HttpCookie
                                    // and is left out, though its name stays in the names list.
                                    if (cookie != null && cookie.getCookie() != null) {
                                        cookies.add(cookie);
                                    }
                                }
                            }
                        }

                        cookiesByUri.put(uri, cookies);
                    }
                }
            }

            Date now = new Date();
            // Runs once after loading, so stale cookies are removed from memory and preferences
            // before any caller reads them.
            purgeExpired(now);
        }
    }

    // purge expired cookies
    private boolean purgeExpired(Date nowDate) {
        // All removals go into one editor and are committed together at the end.
        boolean purged = false;
        SharedPreferences.Editor editor = prefs.edit();

        for (Map.Entry<String, List<SerializableCookieInOptimize>> entry : cookiesByUri.entrySet()) {
            String uri = entry.getKey();
            List<SerializableCookieInOptimize> cookies = entry.getValue();
            List<String> names = cookieNamesByUri.get(uri);

            Iterator<SerializableCookieInOptimize> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                SerializableCookieInOptimize cookie = iterator.next();
                // hasExpired measures max-age from when the HttpCookie object was built, which for
                // a reloaded cookie is load time. The absolute expiry check in the else branch is
                // what catches cookies that lapsed while stored.
                if (cookie.getCookie().hasExpired()) {
                    iterator.remove();

                    names.remove(cookie.getName());

                    // The key is built the same way addCookie writes it, so this deletes the
                    // persisted copy.
                    editor.remove("WTCookiePrefix" + uri + cookie.getName());

                    purged = true;
                } else {
                    long nowMillis = nowDate.getTime();

                    if (cookie.expiry < nowMillis) {
                        iterator.remove();

                        names.remove(cookie.getName());

                        editor.remove("WTCookiePrefix" + uri + cookie.getName());

                        purged = true;
                    }
                }
            }

            // Once a cookie has been removed, the URI's name list is rewritten; an empty list
            // encodes to an empty string, and then the key is deleted instead.
            if (purged) {
                String namesEncoded = encodeList(names);
                if (StringUtils.isEmpty(namesEncoded)) {
                    editor.remove(uri);
                } else {
                    editor.putString(uri, namesEncoded);
                }
            }
        }

        // commit writes synchronously and runs even when nothing changed.
        editor.commit();

        return purged;
    }

    // handle add or replace
    protected synchronized void addCookie(URI uri, SerializableCookieInOptimize cookie) {
        // The full URI text is the key, so two URIs that differ only in path or query keep
        // separate cookie sets.
        String url = uri.toString();

        SharedPreferences.Editor editor = prefs.edit();

        if (cookiesByUri.containsKey(url)) {
            List<SerializableCookieInOptimize> cookies = cookiesByUri.get(url);

            boolean found = false;
            // A cookie with an existing name replaces the old one and moves to the end of the
            // list; the name list and the URI list stay unchanged in that case.
            for (SerializableCookieInOptimize cook : cookies) {
                if (cook.getName().equals(cookie.getName())) {
                    cookies.remove(cook);
                    cookies.add(cookie);
                    found = true;

                    // Leaving the loop right after changing the list avoids a
                    // ConcurrentModificationException from the for-each iterator.
                    break;
                }
            }

            if (!found) {
                List<String> cookieNames = cookieNamesByUri.get(url);
                cookieNames.add(cookie.getName());

                editor.putString(url, encodeList(cookieNames));
                cookies.add(cookie);
            }
        } else {
            // For the first cookie of this URI, new lists are created, and both the URI list and
            // the name list are written.
            List<SerializableCookieInOptimize> cookies = new ArrayList<SerializableCookieInOptimize>();
            cookies.add(cookie);
            cookiesByUri.put(url, cookies);

            List<String> names = new ArrayList<String>();
            names.add(cookie.getName());

            uriList.add(url);
            cookieNamesByUri.put(url, names);

            uriListEncoded = encodeList(uriList);
            editor.putString("WTOptimizeCookieURIs", uriListEncoded);

            editor.putString(url, encodeList(names));
        }

        // The cookie's JSON is written on every path, whether added or replaced; the map holds the
        // caller's wrapper object itself.
        editor.putString("WTCookiePrefix" + url + cookie.getName(), serializeCookie(cookie));
        editor.commit();
    }

    // return cookies stored for the uri
    protected synchronized List<SerializableCookieInOptimize> getCookies(URI uri) {
        if (uri == null) {
            return null;
        }

        String uriString = uri.toString();
        // Returns the store's own list, or null for an unknown URI; changes the caller makes to it
        // are not persisted.
        return cookiesByUri.get(uriString);
    }

    private String serializeCookie(SerializableCookieInOptimize cookie) {
        if (cookie == null) {
            return null;
        }

        return cookie.toString();
    }

    private SerializableCookieInOptimize deserializeCookie(String serialized) {
        return new SerializableCookieInOptimize(serialized);
    }

    // base64-encodes every item and joins them with ':'
    private String encodeList(List<String> inList) {
        // For example, two names give two Base64 items, each followed by ':', so the result ends
        // in ':'; an empty list gives an empty string.
        String serialized = "";

        for (String item : inList) {
            serialized += (new String(Base64.encode(item.getBytes(), 0)) + ":");
        }

        return serialized;
    }
}
