/*
 * Holds the optimize tests parsed from one server response, together with the domain ID and store
 * timestamp they belong to. `projectWithResponse` looks at the first character to choose object or
 * array parsing and keeps every test that `OptimizeTest.parse` returns as non-null.
 * `syncWithStore` then finds or creates the stored project row for the domain, gives every test
 * that row's timestamp, and stores each test.
 */
package com.calnenix.mobile.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Project {
    protected long domainId = 0;
    protected long timestamp = 0;
    protected List<OptimizeTest> items = new ArrayList<OptimizeTest>();

    protected Project() {
        super();
    }

    protected Project(long domain, long timestamp) {
        this.domainId = domain;
        this.timestamp = timestamp;
    }

    protected void setDomainId(long newDomainId) {
        domainId = newDomainId;
    }

    /**
     * @return 0 if invalid type, 1 for JSONObject, 2 for JSONArray
     */
    private static int detectJsonType(String json) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }

        // Only the very first character is checked, so a response with leading whitespace, such as
        // " {…}", is classed as 0 and rejected.
        char firstChar = json.substring(0, 1).toCharArray()[0];
        if (firstChar == '{') {
            return 1;
        } else if (firstChar == '[') {
            return 2;
        } else {
            return 0;
        }
    }

    protected static Project projectWithResponse(byte[] response, String sourceUrl) {
        int jsonType = detectJsonType(new String(response));
        if (jsonType == 0) {
            Logger.error("projectWithResponse, Failed to parse project json");
            return null;
        }

        List<OptimizeTest> jsonItems = new ArrayList<OptimizeTest>();
        Project retval = new Project();
        if (jsonType == 1){
            JSONObject json = null;
            try {
                json = new JSONObject(new String(response));
            } catch (Exception e) {
                Logger.error("projectWithResponse, Failed to parse project JSONObject:"+ e.getMessage());
                return null;
            }
            OptimizeTest item =  OptimizeTest.parse(json, sourceUrl);
            if (item != null) {
                jsonItems.add(item);
            }
        } else if (jsonType ==2) {
            // One bad array element aborts the whole parse and returns null, rather than a partial
            // list.
            try {
                JSONArray jsonArray = new JSONArray(new String(response));
                for (int i = 0; i < jsonArray.length(); i++) {
                    OptimizeTest item = OptimizeTest.parse(jsonArray.getJSONObject(i), sourceUrl);
                    if (item != null) {
                        jsonItems.add(item);
                    }
                }
            } catch (Exception e) {
                Logger.error("projectWithResponse, Failed to parse project JSONArray:"+ e.getMessage());
                return null;
            }
        }
        retval.items = jsonItems;
        return retval;
    }

    protected void syncWithStore(DataStore cache) {
        // An existing row for the domain keeps its timestamp, so new tests join the tests already
        // stored under it. Otherwise a row is inserted, and the store's current timestamp is read
        // after the insert.
        Project item = cache.getProject(domainId);
        if (item == null) {
            cache.insertProject(domainId);
            timestamp = cache.currentTimestamp();
        } else {
            timestamp = item.timestamp;
        }
        for (OptimizeTest ireptior : items) {

            ireptior.timestamp = timestamp;
            ireptior.store(cache);
        }
    }
}
