/*
 * Calls the private static AppConfigHelper.isNewerConfig through reflection on responses that Gson
 * parses from JSON text, and checks which ones count as newer than the stored config. config
 * builds a response with an android section and a FAQ version. Only a higher numeric version is
 * accepted; an equal version, a missing faq section, a null response and a non-numeric version are
 * all refused.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;

@RunWith(RobolectricTestRunner.class)
public class AppConfigHelperTest {

    private static boolean isNewer(String json) throws Exception {
        // getDeclaredMethod and setAccessible are needed because the method is private.
        Method method = AppConfigHelper.class.getDeclaredMethod("isNewerConfig", AppConfigResponse.class);
        method.setAccessible(true);
        // The receiver is null because the method is static; Gson yields null for a null string,
        // which is how the null case reaches the method.
        return (boolean) method.invoke(null, new Gson().fromJson(json, AppConfigResponse.class));
    }

    private static String config(String faqVersion) {
        return "{\"body\":{\"config\":{\"android\":{\"timerOnboarding\":5},\"faq\":{\"version\":\"" + faqVersion + "\"}}}}";
    }

    @Test
    public void onlyACompleteConfigWithAHigherFaqVersionReplacesTheStoredOne() throws Exception {
        // The stored config is the bundled appConfig.json, FAQ version 1.
        assertTrue(isNewer(config("2")));
        assertFalse(isNewer(config("1")));
        assertFalse(isNewer("{\"body\":{\"config\":{\"android\":{}}}}"));
        assertFalse(isNewer(null));
    }

    @Test
    public void aFaqVersionThatIsNotANumberIsRefused() throws Exception {
        assertFalse(isNewer(config("2a")));
    }
}
