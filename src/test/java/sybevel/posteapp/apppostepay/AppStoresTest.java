/*
 * Checks the app's two preference stores. AppPrefs values are written to a shared-preferences file
 * and survive the singleton being rebuilt. SecurePrefs values are unreadable on disk but come back
 * after the singleton is rebuilt. Each restart is simulated by clearing a singleton's static field
 * with forget, then calling getInstance again.
 */
package sybevel.posteapp.apppostepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.QueuedWork;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String storedFile(String name) throws Exception {
        // Waits for pending asynchronous preference writes, so the file read next holds them.
        QueuedWork.waitToFinish();
        File file = new File(app.getDataDir(), "shared_prefs/" + name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A new process: the singletons start again from what is on disk. */
    private static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // A null target sets the static field; a renamed field makes getDeclaredField throw.
        f.set(null, null);
    }

    @Test
    public void appPrefsKeepWhatIsPutInThemAcrossARestart() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(app);
        prefs.setLoggedUsername("mario.rossi");
        prefs.setFavoriteSconti("mario.rossi", new ArrayList<>(Arrays.asList(3, 7)));
        prefs.setFirstTimeLogin(false);

        // The username is stored in plain text in the prefs file.
        assertTrue(storedFile(R.class.getPackage().getName() + ".prefs.xml").contains("mario.rossi"));
        forget(AppPrefs.class, "instance");

        AppPrefs again = AppPrefs.getInstance(app);
        assertEquals("mario.rossi", again.getLoggedUsername());
        assertEquals(Arrays.asList(3, 7), again.getFavoriteSconti("mario.rossi"));
        assertFalse(again.isFirstTimeLogin());
        // A user with no saved favorites gives null, not an empty list.
        assertNull(again.getFavoriteSconti("anna.bianchi"));
    }

    @Test
    public void appPrefsFallBackToTheBundledAppConfig() {
        AppPrefs prefs = AppPrefs.getInstance(app);
        // The bundled config gives an onboarding timer of 10 and an app check error code of "0".
        assertEquals(10, prefs.getAppConfig().getBody().getConfig().getAndroid().getTimerOnboarding());
        assertEquals("0", prefs.getAppCheck().getBody().getErrorCode());
    }

    @Test
    public void securePrefsAreEncryptedOnDiskAndReadBackAfterARestart() throws Exception {
        SecurePrefs.getInstance(app).setGcmToken("token-4815162342");
        SecurePrefs.getInstance(app).setScaEnabled(true);

        String onDisk = storedFile("my_prefs_1000.xml.xml");
        assertFalse(onDisk.contains("token-4815162342"));
        // Neither the value nor the key name appears in the file.
        assertFalse(onDisk.contains("gcm_token"));

        forget(SecurePrefs.class, "instance");
        SharedPreferences reopened = ((PostePayApplication) app).createSecurePreferences();
        // A freshly created secure preferences reads the token back under the package-prefixed
        // key.
        assertEquals("token-4815162342", reopened.getString(R.class.getPackage().getName() + ".gcm_token", null));
        assertTrue(SecurePrefs.getInstance(app).isScaEnabled(false));
        // The rebuilt SecurePrefs returns both values.
        assertEquals("token-4815162342", SecurePrefs.getInstance(app).getGcmToken());
    }
}
