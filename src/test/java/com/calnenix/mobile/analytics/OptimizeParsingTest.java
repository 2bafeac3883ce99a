/*
 * Tests the parsing and caching helpers of an A/B testing client. An OptimizeTest is built from a
 * JSON definition, and a Project is built from raw response bytes holding one test or an array of
 * them. A cookie store persists cookies for the application, and an image cache maps URLs to files
 * in the cache directory. TEST_JSON is the shared fixture, and the other cases derive variants
 * from it with String.replace, so its exact text matters.
 */
package com.calnenix.mobile.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptimizeParsingTest {
    /**
     * Holds two factors: "color" with the value "3" and "empty" with an empty value. The
     * cacheLifetime of 60000 and the params block fill the test's other fields.
     */
    private static final String TEST_JSON = "{\"body\":{\"factors\":["
            + "{\"name\":\"color\",\"value\":\"3\",\"operation\":3},"
            + "{\"name\":\"empty\",\"value\":\"\",\"operation\":3}],"
            + "\"preScript\":{\"cacheLifetime\":60000}},"
            + "\"params\":{\"guid\":\"g-1\",\"r_type\":\"ab\",\"r_testID\":12,\"r_experimentID\":34,\"testAlias\":\"home\"}}";

    @Test
    public void testIsParsedFromItsDefinitionAndExpires() throws Exception {
        OptimizeTest test = OptimizeTest.parse(new JSONObject(TEST_JSON), "page-1");

        assertEquals("g-1", test.guid);
        assertEquals("ab", test.type);
        assertEquals(12, test.testId);
        assertEquals(34, test.experimentId);
        assertEquals("home", test.alias);
        assertEquals("page-1", test.userId);
        // Only "color" survives, parsed to the int 3. The factor with an empty value is dropped
        // without rejecting the whole test.
        assertEquals(1, test.factors.size());
        assertEquals("color", test.factors.get(0).key);
        assertEquals(3, test.factors.get(0).value);
        assertFalse(test.isExpired());
        // expiryTime is in seconds: the cacheLifetime of 60000 ms becomes 60 s added to the
        // current time. The check allows 2 s for time passing during the test.
        double inAMinute = System.currentTimeMillis() / 1000.0 + 60;
        assertEquals(inAMinute, test.expiryTime, 2);

        test.expiryTime = System.currentTimeMillis() / 1000.0 - 1;
        assertTrue(test.isExpired());
        // An expired test hands out no factors.
        assertNull(test.getFactors());

        // a factor that isn't a number rejects the whole test
        assertNull(OptimizeTest.parse(new JSONObject(TEST_JSON.replace("\"3\"", "\"1.5\"")), "page-1"));
        // without a cache lifetime the test never expires
        OptimizeTest lasting = OptimizeTest.parse(new JSONObject(TEST_JSON.replace("\"cacheLifetime\":60000", "\"other\":1")), null);
        // A missing cacheLifetime leaves expiryTime at Float.MAX_VALUE, and a null user id stays
        // null.
        assertEquals(Float.MAX_VALUE, lasting.expiryTime, 0);
        assertNull(lasting.userId);
    }

    @Test
    public void projectParsesObjectAndArrayResponses() {
        // Replacing "3" with "x" makes the color factor non-numeric, so OptimizeTest.parse rejects
        // this copy.
        String rejected = TEST_JSON.replace("\"3\"", "\"x\"");
        Project array = Project.projectWithResponse(("[" + TEST_JSON + "," + rejected + "]").getBytes(), "page-1");
        // The array holds the valid test and the rejected one, and the rejected entry is skipped,
        // so one item remains.
        assertEquals(1, array.items.size());
        assertEquals("g-1", array.items.get(0).guid);

        assertEquals(1, Project.projectWithResponse(TEST_JSON.getBytes(), "page-1").items.size());
        // An object without test data, an array whose element is a number, and malformed text each
        // give null rather than a project.
        assertNull(Project.projectWithResponse(" {}".getBytes(), "page-1"));
        assertNull(Project.projectWithResponse("[1]".getBytes(), "page-1"));
        assertNull(Project.projectWithResponse("{broken".getBytes(), "page-1"));
    }

    @Test
    public void cookieStoreKeepsReplacesAndExpiresCookies() {
        Application app = RuntimeEnvironment.getApplication();
        URI uri = URI.create("http://cookies.example");
        long now = System.currentTimeMillis();
        OptimizeCookieStore store = new OptimizeCookieStore(app);

        // The second cookie named "a" on the same URI replaces the first, so only the value "2"
        // remains.
        store.addCookie(uri, cookie(store, "a", "1", now + 3_600_000));
        store.addCookie(uri, cookie(store, "a", "2", now + 3_600_000));
        store.addCookie(uri, cookie(store, "b", "old", now - 1_000));
        List<OptimizeCookieStore.SerializableCookieInOptimize> cookies = store.getCookies(uri);
        // The same store still returns the expired "b" alongside "a", and the reload below drops
        // it.
        assertEquals(2, cookies.size());
        assertEquals("2", find(cookies, "a").getValue());

        // a new store reads what was kept and drops what has expired
        List<OptimizeCookieStore.SerializableCookieInOptimize> reloaded = new OptimizeCookieStore(app).getCookies(uri);
        assertEquals(1, reloaded.size());
        assertEquals("2", find(reloaded, "a").getValue());
        // The reloaded cookie still has the path set before it was saved, so the path is persisted
        // along with name and value.
        assertEquals("/home", find(reloaded, "a").getCookie().getPath());
        // A URI with no stored cookies gives null, not an empty list.
        assertNull(new OptimizeCookieStore(app).getCookies(URI.create("http://other.example")));
    }

    private static OptimizeCookieStore.SerializableCookieInOptimize cookie(OptimizeCookieStore store, String name, String value, long expiry) {
        // SerializableCookieInOptimize is an inner class, so it is created through a store
        // instance with store.new.
        OptimizeCookieStore.SerializableCookieInOptimize cookie = store.new SerializableCookieInOptimize(new HttpCookie(name, value));
        cookie.setPath("/home");
        cookie.setExpiry(expiry);
        return cookie;
    }

    private static OptimizeCookieStore.SerializableCookieInOptimize find(List<OptimizeCookieStore.SerializableCookieInOptimize> cookies, String name) {
        for (OptimizeCookieStore.SerializableCookieInOptimize cookie : cookies) {
            if (cookie.getName().equals(name)) {
                return cookie;
            }
        }
        // Returns null when no cookie of that name is in the list.
        return null;
    }

    @Test
    public void imageCacheNamesImagesByTheirUrlAndAnswersFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application is set before any ImageCache call, because the expected cache path is
        // built from this application's cache directory.
        AnalyticsManager.setApplication(app);
        URL url = new URL("https://img.example/banners/logo.png");
        // another image that ends in the same file name keeps its own cache file
        assertNotEquals(ImageCache.fileNameForURL(url), ImageCache.fileNameForURL(new URL("https://img.example/icons/logo.png")));
        assertNull(ImageCache.fileNameForURL(null));
        // The cache path is the name from fileNameForURL resolved against the application's cache
        // directory.
        assertEquals(new File(app.getCacheDir(), ImageCache.fileNameForURL(url)).getAbsolutePath(), ImageCache.cachePathForURL(url));

        // With a file already at the URL's cache path, downloadImage reports success through the
        // callback before it returns, which is why result can be read straight after the call.
        assertTrue(new File(ImageCache.cachePathForURL(url)).createNewFile());
        // A one-element array lets the anonymous callback store a result that the test method can
        // read.
        final boolean[] result = new boolean[1];
        // DownloadCallback is an inner class of ImageCache, so an ImageCache instance is needed to
        // create it, and null is passed as its constructor argument.
        ImageCache.downloadImage(url, new ImageCache().new DownloadCallback(null) {
            @Override
            public void onComplete(boolean success) {
                result[0] = success;
            }
        });
        assertTrue(result[0]);
    }
}
