/*
 * Builds a test description from a server JSON object and saves it to, or reloads it from, a
 * DataStore. parse reads factor items from the body, ids and alias from params and a cache expiry
 * from preScript, and hands any cookies to the test store; it returns null for any part it cannot
 * read. Expiry is kept in epoch seconds, and getFactors and loadFactors hide the factors once it
 * has passed. store inserts or updates the row by guid or test id, then stores each factor under
 * the resulting row id.
 */
package com.calnenix.mobile.analytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class handles element wrappers for test.
 *
 */
public class OptimizeTest {

    protected String guid;
    protected String userId;
    protected int testId;
    protected int experimentId;
    protected String alias;
    protected String type;
    /**
     * Absolute expiry in epoch seconds, compared with the current time in isExpired.
     */
    protected double expiryTime;
    protected long timestamp;
    /**
     * Row id from the DataStore, given to each factor as testStoreId.
     */
    protected long storeId;
    protected Project project;
    protected List<BaseItem> factors;

    protected OptimizeTest(long timestamp, long storeId, String guid, String userId, int experimentId, int testId, String alias,
                               String type, double expiryTime) {
        this.timestamp = timestamp;
        this.storeId = storeId;
        this.guid = guid;
        this.userId = userId;
        this.experimentId = experimentId;
        this.testId = testId;
        this.alias = alias;
        this.type = type;
        this.expiryTime = expiryTime;
    }

    protected OptimizeTest() {
    }

    // parse JSON object that contains information to create tests and return a populated OptimizeTest
    protected static OptimizeTest parse(JSONObject testObject, String sessionId) {
        OptimizeTest test = new OptimizeTest();
        List<BaseItem> factorList = new ArrayList<BaseItem>();
        JSONObject body;
        JSONObject params;
        try {
            // A missing or non-object "body" throws, and parse returns null.
            body = testObject.getJSONObject("body");

            params = testObject.has("params") ? testObject.getJSONObject("params") : null;

            JSONArray factorsArr = null;

            if (body.has("factors")) {
                factorsArr = body.getJSONArray("factors");
                // getString on an array yields its JSON text, so an empty array reads as "[]" and
                // the test gets no factors.
                if (body.getString("factors").equals("[]")) {
                    Logger.debug("testWithDictionary, factor is []");
                    factorsArr = null;
                }
            }

            if (factorsArr != null) {
                for (int i = 0; i < factorsArr.length(); i++) {
                    JSONObject factorObj = factorsArr.getJSONObject(i);
                    String value = factorObj.getString("value");
                    String key = factorObj.getString("name");

                    // A factor with an empty value is skipped rather than failing the whole test.
                    if (value == null || value.length() == 0) {
                        Logger.debug("testWithDictionary, " + key + " factor value is null");
                        continue;
                    }

                    BaseItem item = null;

                    int factorType = factorObj.getInt("operation");
                    // Operation 0 parses the value as JSON for a button image, 4 keeps it as
                    // remote image text and 3 turns it into an integer; any other code drops the
                    // factor.
                    switch (factorType) {
                        case 0:
                            // button image, value is a JSON object
                            JSONObject valueObj = new JSONObject(value);
                            item = new ButtonImageItem(valueObj, key);
                            break;
                        case 4:
                            // remote image
                            item = new RemoteImageItem(value, key);
                            break;
                        case 3:
                            // integer factor
                            Integer valueInt = Integer.valueOf(value);
                            item = new FactorItem(valueInt, key);
                            break;
                        default: {
                            // ignore
                            item = null;
                        }
                        break;
                    }

                    if (item != null) {
                        factorList.add(item);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error("testWithDictionary, Failed to parse test JSONObject:", ex);
            return null;
        }

        test.factors = factorList;

        try {
            if (params != null) {
                // Params are read only when they carry "guid"; otherwise the id, type and alias
                // fields keep their defaults.
                if (params.has("guid")) {
                    if (params.has("guid")) {
                        test.guid = params.getString("guid");
                    }

                    if (params.has("r_type")) {
                        test.type = params.getString("r_type");
                    }

                    if (params.has("r_testID")) {
                        test.testId = params.getInt("r_testID");
                    }

                    if (params.has("r_experimentID")) {
                        test.experimentId = params.getInt("r_experimentID");
                    }

                    if (params.has("testAlias")) {
                        test.alias = params.getString("testAlias");
                    }

                    if(params.has("systemUID")) {
                        Engine e = Engine.getInstance();
                        e.getSession();
                        // With no engine session, the test is discarded and parse returns null.
                        if (e.getSession() == null) {
                            Logger.debug("Session is null");
                            return null;
                        }
                        e.getSession().setSystemUid(params.getString("systemUID"));
                    }
                }
            }

            // Without a positive cacheLifetime, the expiry stays at this large value, so the test
            // never counts as expired.
            test.expiryTime=Float.MAX_VALUE;
            Object obj = body.has("preScript") ? body.get("preScript") : null;

            if (obj != null) {
                if (obj instanceof JSONObject) {
                    try {
                        JSONObject obj2 = (JSONObject) obj;
                        if(obj2.has("cacheLifetime") && obj2.getDouble("cacheLifetime") > 0) {
                            Date now = new Date();
                            long r = now.getTime() / 1000L;
                            double expires = (double) r;
                            // cacheLifetime is in milliseconds and is added as seconds: with
                            // 1000000 s now, a value of 3600000 gives an expiry of 1003600.
                            expires += obj2.getDouble("cacheLifetime") / 1000.0;
                            test.expiryTime=expires;
                        }
                    } catch (Exception ex) {
                        Logger.error("Error building JSONObject prescript", ex);
                    }
                } else {
                    // preScript may also arrive as JSON text; text that does not start with '{' is
                    // ignored, and errors in either branch are only logged and leave the default
                    // expiry.
                    String str = obj instanceof String ? (String) obj : null;
                    if (str != null && str.startsWith("{")) {
                        try {
                            JSONObject dictionary = new JSONObject(str);
                            if(dictionary.has("cacheLifetime") && dictionary.getDouble("cacheLifetime") > 0) {
                                Date now = new Date();
                                long r = now.getTime() / 1000L;
                                double expires = (double) r;
                                expires += dictionary.getDouble("cacheLifetime") / 1000.0;
                                test.expiryTime=expires;
                            }
                        } catch (Exception ex) {
                            Logger.error("Error building JSONObject prescript", ex);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error("testWithDictionary, Failed to parse test(instanceof) JSONObject:", ex);
            return null;
        }

        // A given session id overrides the user id; with null, userId stays unset.
        if (sessionId != null) test.userId = sessionId;

        try {
            if (body.has("cookies")) {
                JSONObject cookiesObj = body.getJSONObject("cookies");
                // Cookies are saved under the test alias, which stays null when params lacked it;
                // a failure here discards the parsed test.
                AnalyticsManager.getInstance().getTestStore().saveCookies(cookiesObj, test.alias);
            }
        } catch (Exception ex) {
            Logger.error("testWithDictionary, Failed to parse test(dictionary) JSONObject:" + ex.getMessage());
            return null;
        }

        return test;
    }

    protected boolean isExpired() {
        Date now = new Date();
        long r=now.getTime() / 1000L;
        double modTime = (double)r;
        // For example, an expiryTime of 1003600 counts as expired only once the clock passes
        // 1003600 s; an equal time still counts as live.
        if (this.expiryTime < modTime)
            return true;
        else
            return false;
    }

    protected List<BaseItem> getFactors() {
        // Returns null, not an empty list, for an expired test.
        if(isExpired()) return null;
        else return factors;
    }

    protected void loadFactors(DataStore db) {
        factors = db.getFactors(storeId);

        for (BaseItem item: factors) {
            // Each factor gets a back reference to this test before the expiry filter runs.
            item.test = this;
        }

        // An expired test leaves factors null after loading.
        factors = getFactors();
    }

    protected void store(DataStore db) {
        // A test without a guid is not stored, and neither are its factors.
        if (!StringUtils.isEmpty(this.guid)) {
            OptimizeTest existing = db.getTestByGuid(this.guid);
            // The lookup falls back to the numeric test id when no row has this guid.
            if (existing == null) existing = db.getTestById(this.testId);

            if (existing == null) {
                // create new
                db.insertTest(this.guid, this.timestamp, this.testId, this.experimentId, this.type,
                                 this.alias, this.expiryTime, this.userId);
                // The new row id comes from the store's last insert, so no other insert may run
                // between these two calls.
                this.storeId = db.getLastInsertId();
            } else {
                // replace existing
                this.storeId = existing.storeId;
                db.updateTest(this.guid, this.timestamp, this.testId, this.experimentId, this.type, this.alias, this.expiryTime, this.userId, this.storeId);
            }

            // Factors are stored after the test so each one carries the final storeId.
            for(BaseItem item : factors) {
                item.testStoreId = this.storeId;

                item.store(db);
            }
        }
    }
}
