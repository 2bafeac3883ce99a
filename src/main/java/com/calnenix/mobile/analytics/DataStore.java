/*
 * Keeps the Optimize data in one process-wide SQLite helper that init creates and getInstance
 * returns. There are three tables: projects keyed by domain id, tests with an auto-increment row
 * id, and factors keyed by the test's row id plus a factor key. insertProject gives each project a
 * strictly increasing timestamp, so loadProject can find a project by its timestamp and
 * currentTimestamp names the newest. Single-test lookups return the newest matching row by id.
 * Factors come in through BaseItem.store into insertFactor and go back out through getFactors as
 * typed items.
 */
package com.calnenix.mobile.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Optimize database: projects by domain, their tests (user_id holds the page the test was
 * fetched for) and the tests' factors.
 */
class DataStore extends SQLiteOpenHelper {
    /**
     * tests() reads the columns by position, so this order fixes the indexes: 0 id, 1 guid, 2
     * timestamp, 3 test_id, 4 experiment_id, 5 type, 6 alias, 7 expiry_time, 8 user_id.
     */
    private static final String TEST_COLUMNS = "id, guid, timestamp, test_id, experiment_id, type, alias, expiry_time, user_id";
    private static DataStore instance;
    /**
     * Held only in memory and starts at 0 in each process, so currentTimestamp is 0 until this
     * process inserts a project.
     */
    private long lastProjectTimestamp;

    private DataStore(Context context) {
        // Schema version 1, with an empty onUpgrade, so the tables are built only by onCreate.
        super(context, "WTOptimize.db", null, 1);
    }

    /**
     * The first context wins, and later calls with other contexts change nothing.
     */
    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DataStore(context);
        }
    }

    /**
     * Null until init has run.
     */
    static DataStore getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because domain_id is the primary key, inserting a known domain replaces its row.
        db.execSQL("CREATE TABLE projects (domain_id INTEGER PRIMARY KEY, timestamp INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE tests (id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, timestamp INTEGER, test_id INTEGER, "
                + "experiment_id INTEGER, type TEXT, alias TEXT, expiry_time REAL, user_id TEXT)");
        // The composite key allows one factor per key within a test.
        db.execSQL("CREATE TABLE factors (test_store_id INTEGER NOT NULL, key TEXT NOT NULL, kind TEXT NOT NULL, value TEXT, "
                + "timestamp INTEGER, PRIMARY KEY (test_store_id, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    Project getProject(long domainId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT domain_id, timestamp FROM projects WHERE domain_id = ?", args(domainId))) {
            return c.moveToFirst() ? new Project(c.getLong(0), c.getLong(1)) : null;
        }
    }

    Project loadProject(long timestamp) {
        // Matches the timestamp exactly; timestamps given out in one process never repeat.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT domain_id, timestamp FROM projects WHERE timestamp = ?", args(timestamp))) {
            return c.moveToFirst() ? new Project(c.getLong(0), c.getLong(1)) : null;
        }
    }

    /** Stamps the project with a time later than any project stored before it. */
    synchronized void insertProject(long domainId) {
        // If the clock reads 1000 and the last stamp was 1000, this gives 1001; if the clock reads
        // 1500, it gives 1500. A stamp stays above the last one even within one millisecond or
        // when the clock goes back.
        lastProjectTimestamp = Math.max(System.currentTimeMillis(), lastProjectTimestamp + 1);
        ContentValues values = new ContentValues();
        values.put("domain_id", domainId);
        values.put("timestamp", lastProjectTimestamp);
        // CONFLICT_REPLACE re-stamps a domain that is already stored instead of failing.
        getWritableDatabase().insertWithOnConflict("projects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The timestamp of the project inserted last. */
    synchronized long currentTimestamp() {
        return lastProjectTimestamp;
    }

    OptimizeTest getTestByGuid(String guid) {
        return firstTest("guid = ?", guid);
    }

    OptimizeTest getTestById(int testId) {
        return firstTest("test_id = ?", String.valueOf(testId));
    }

    /** The latest test for a page, by its alias or the page it was fetched for. */
    OptimizeTest findItem(String url) {
        // The same url is bound to both placeholders, and firstTest keeps only the row with the
        // highest id.
        return firstTest("alias = ? OR user_id = ?", url, url);
    }

    List<OptimizeTest> listItems(String url) {
        // There is no ORDER BY, so the order is whatever SQLite returns.
        return tests("user_id = ?", url);
    }

    void insertTest(String guid, long timestamp, int testId, int experimentId, String type, String alias, double expiryTime, String userId) {
        getWritableDatabase().insert("tests", null, testValues(guid, timestamp, testId, experimentId, type, alias, expiryTime, userId));
    }

    void updateTest(String guid, long timestamp, int testId, int experimentId, String type, String alias, double expiryTime, String userId, long storeId) {
        // Overwrites every test column of row storeId while the row keeps its id.
        getWritableDatabase().update("tests", testValues(guid, timestamp, testId, experimentId, type, alias, expiryTime, userId), "id = ?", args(storeId));
    }

    long getLastInsertId() {
        // With AUTOINCREMENT ids never go down, so MAX(id) is the id given out last.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(id) FROM tests", null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /** A factor replaces the one of the same key of its test. */
    void insertFactor(BaseItem item) {
        ContentValues values = new ContentValues();
        values.put("test_store_id", item.testStoreId);
        values.put("key", item.key);
        // FactorItem is stored as factor, RemoteImageItem as image and any other item as button;
        // getFactors maps these kinds back.
        values.put("kind", item instanceof FactorItem ? "factor" : item instanceof RemoteImageItem ? "image" : "button");
        // The value is kept as text, so a null value becomes "null".
        values.put("value", String.valueOf(item.value));
        values.put("timestamp", item.timestamp);
        getWritableDatabase().insertWithOnConflict("factors", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    List<BaseItem> getFactors(long storeId) {
        List<BaseItem> factors = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT key, kind, value, timestamp FROM factors WHERE test_store_id = ?", args(storeId))) {
            while (c.moveToNext()) {
                String key = c.getString(0);
                String kind = c.getString(1);
                String value = c.getString(2);
                long timestamp = c.getLong(3);
                try {
                    // A factor value must parse as an Integer and a button value as JSON; an image
                    // value stays a string.
                    BaseItem item = "factor".equals(kind) ? new FactorItem(Integer.valueOf(value), key, timestamp, 0)
                            : "image".equals(kind) ? new RemoteImageItem(value, key, timestamp, 0)
                            : new ButtonImageItem(new JSONObject(value), key, timestamp, 0);
                    // The constructors don't take the row id, so it is set here to tie the item
                    // back to its test.
                    item.testStoreId = storeId;
                    factors.add(item);
                } catch (Exception e) {
                    // An unparsable row is logged and skipped, and the other rows are still
                    // returned.
                    Logger.error("getFactors, bad factor " + key, e);
                }
            }
        }
        return factors;
    }

    void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("factors", null, null);
        db.delete("tests", null, null);
        db.delete("projects", null, null);
    }

    private OptimizeTest firstTest(String where, String... whereArgs) {
        // The clause is appended after the caller's condition, so callers pass only a condition;
        // for example, "guid = ?" becomes "guid = ? ORDER BY id DESC LIMIT 1".
        List<OptimizeTest> found = tests(where + " ORDER BY id DESC LIMIT 1", whereArgs);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<OptimizeTest> tests(String where, String... whereArgs) {
        List<OptimizeTest> tests = new ArrayList<>();
        // The condition text is concatenated into the SQL, and values go in only through the bound
        // whereArgs.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + TEST_COLUMNS + " FROM tests WHERE " + where, whereArgs)) {
            while (c.moveToNext()) {
                // Maps columns to constructor arguments in this order: timestamp, id, guid,
                // user_id, experiment_id, test_id, alias, type, expiry_time.
                tests.add(new OptimizeTest(c.getLong(2), c.getLong(0), c.getString(1), c.getString(8), c.getInt(4), c.getInt(3),
                        c.getString(6), c.getString(5), c.getDouble(7)));
            }
        }
        return tests;
    }

    private static ContentValues testValues(String guid, long timestamp, int testId, int experimentId, String type, String alias, double expiryTime, String userId) {
        ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("timestamp", timestamp);
        values.put("test_id", testId);
        values.put("experiment_id", experimentId);
        values.put("type", type);
        values.put("alias", alias);
        values.put("expiry_time", expiryTime);
        values.put("user_id", userId);
        return values;
    }

    /**
     * Wraps a long as the one-element string array that selection arguments need.
     */
    private static String[] args(long value) {
        return new String[]{String.valueOf(value)};
    }
}
