/*
 * Combines the `DataStore` of tests and projects with a cookie store keyed to one fixed server
 * URI. The lookup methods attach to each test the `Project` loaded by that test's timestamp.
 * `saveCookies` turns server cookie JSON into cookies scoped to a path. Control cookies wait in
 * `pendingControlCookies` until `removeCookie(path)` adds them to the store. `getCookies` renders
 * every stored cookie back into a name→{value, type} map for the request payload.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;

import com.calnenix.mobile.analytics.OptimizeCookieStore.SerializableCookieInOptimize;

import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OptimizeSession {
	/**
	 * Every cookie is saved and read under this one URI, so `getCookies` returns the cookies of
	 * all paths together.
	 */
	private static final URI serverUri = URI.create("http://cookies.example");
	private DataStore cache = null;
	private Context context = null;
	private OptimizeCookieStore cookieStore = null;
	private HashMap<String, SerializableCookieInOptimize> pendingControlCookies = null;

	protected OptimizeSession(Context context) {
		this.context = context;
		cookieStore = new OptimizeCookieStore(this.context);
		// `init` must run before `getInstance` so that the shared store has a context.
		DataStore.init(context);
		cache = DataStore.getInstance();
		pendingControlCookies = new HashMap<String, SerializableCookieInOptimize>();
	}

	protected OptimizeTest findItem(String urlString) {
		OptimizeTest item = cache.findItem(urlString);
		if (item != null) {
			// Links the test to its project by shared timestamp. The project is null if none is
			// stored under that timestamp.
			item.project = loadProject(item.timestamp);
		}
		return item;
	}

	protected Project loadProject(long timestamp) {
		return cache.loadProject(timestamp);
	}

	protected Project createProject(byte[] data, long domainId, String sourceUrl) {
		Project item = Project.projectWithResponse(data, sourceUrl);
		item.setDomainId(domainId);
		// Assigns the project's stored timestamp to its tests and saves them, so later `listItems`
		// and `findItem` calls can load them.
		item.syncWithStore(cache);
		return item;
	}

	protected List listItems(String sourceURL) {
		List retval = cache.listItems(sourceURL);
		for (Iterator it = retval.iterator(); it.hasNext();) {
			OptimizeTest item = (OptimizeTest) it.next();
			item.project = loadProject(item.timestamp);
			if (item.project != null) {
				// Replaces the project's item list with the whole cached list, so each test and
				// its project refer to each other.
				item.project.items = retval;
			}
			item.loadFactors(cache);
		}
		return retval;
	}

	protected void saveCookies(JSONObject cookies, String path) {
		if (cookies == null) {
			return;
		}

		JSONObject cookieData = null;
		String cookieName = null;
		Iterator<String> it = cookies.keys();
		long expires = 0;
		String cookieValue = null;
		String cookieType = null;
		boolean isSession = true;

		try {
			while (it.hasNext()) {
				cookieName = it.next();
				cookieData = cookies.getJSONObject(cookieName);
				// A missing `timeout`, `type` or `value` throws, which ends the loop. Cookies
				// handled before that one are kept, and the rest are skipped.
				expires = cookieData.getLong("timeout");
				cookieType = cookieData.getString("type");
				// Only "persisted" yields a lasting cookie. Any other type, such as "session",
				// marks the cookie to be discarded.
				isSession = cookieType.equals("persisted") ? false : true;
				cookieValue = (String) cookieData.get("value");

				HttpCookie httpcookie = new HttpCookie(cookieName, cookieValue);
				SerializableCookieInOptimize cookie = cookieStore.new SerializableCookieInOptimize(httpcookie);
				cookie.setDomain("cookies.example");
				cookie.setDiscard(isSession);
				cookie.setPath("/" + path);
				cookie.setExpiry(expires);

				// Control cookies wait in pendingControlCookies until removeCookie stores them
				if (cookieName.startsWith("_wt.control", 0)) {
					// Holds one control cookie per path, so a later control cookie for the same
					// path replaces the earlier one.
					pendingControlCookies.put(path, cookie);
				} else {
					cookieStore.addCookie(serverUri, cookie);
				}
			}
		} catch (JSONException e) {
			Logger.error("saveCookies JSONException: " + e.getMessage());
		}
	}

	protected Map<String, Object> getCookies() {
		List<SerializableCookieInOptimize> cookies = cookieStore
				.getCookies(serverUri);
		HashMap<String, Object> retval = new HashMap<String, Object>();

		if (cookies == null || cookies.size() <= 0) {
			return retval;
		}

		HashMap<String, String> cookieData = null;
		String cookieType = null;
		for (SerializableCookieInOptimize cookieItem : cookies) {
			cookieType = cookieItem.isDiscard() ? "session" : "persisted";
			cookieData = new HashMap<String, String>();
			cookieData.put("value", cookieItem.getValue());
			cookieData.put("type", cookieType);
			// Keyed by name, so when two stored cookies share a name, the one iterated last wins.
			retval.put(cookieItem.getName(), cookieData);
		}

		return retval;
	}

	protected void removeCookie(String path) {
		// Despite its name, this method commits the pending control cookie for `path` to the
		// cookie store and then drops it from the pending map.
		SerializableCookieInOptimize item = pendingControlCookies.get(path);
		if (item != null) {
			pendingControlCookies.remove(path);
			cookieStore.addCookie(serverUri, item);
		}
	}

	protected void clearAll() {
		cache.clearAll();
		// Leaves the persistent cookie store untouched. Only the data cache and the pending
		// control cookies are cleared.
		pendingControlCookies.clear();
	}
}
