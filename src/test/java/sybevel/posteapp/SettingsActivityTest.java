/*
 * Checks the settings screen: its preferences exist and the test buttons start their screens with
 * the expected extras. The log button packs cached session logs into a zip for sharing, and
 * opening the screen leaves the registration flag set. Buttons are pressed through click, and each
 * started intent is read from the activity's shadow in start order.
 */
package sybevel.posteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.preference.Preference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.pfmLite.notifiche.NotificheDispositiveActivity;
import sybevel.posteapp.apppostepay.ui.activity.NotificationCenterActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.AssistantP2PActivity;
import sybevel.posteapp.apppostepay.ui.fragment.GeneralPreferencesFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Calls the preference's click listener directly; a missing key or listener throws a
     * NullPointerException and fails the test.
     */
    private static void click(GeneralPreferencesFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void testButtonsStartTheirScreensAndTheLogsArePacked() throws Exception {
        // setup drives the activity through create, start and resume, so the settings fragment is
        // attached and is the first fragment.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GeneralPreferencesFragment settings = (GeneralPreferencesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (String key : new String[]{"ws_list", "send_log", "transaction_id", "sca_enabled", "device_id_preference"}) {
            assertNotNull(key, settings.findPreference(key));
        }

        // commit writes synchronously, so the transaction id is stored before the buttons that
        // read it are pressed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("transaction_id", "TX-42").commit();
        Intent[] started = new Intent[3];
        String[] keys = {"test_alexa_payment", "test_assistant", "test_pfm_notifiche"};
        Class<?>[] screens = {AssistantP2PActivity.class, NotificationCenterActivity.class, NotificheDispositiveActivity.class};
        // keys[i] must start screens[i]; the key is the assertion message, so a failure names the
        // button.
        for (int i = 0; i < keys.length; i++) {
            click(settings, keys[i]);
            started[i] = shadowOf(activity).getNextStartedActivity();
            assertEquals(keys[i], screens[i].getName(), started[i].getComponent().getClassName());
        }
        // The first button's intent carries these fixed extras.
        assertEquals(1550, started[0].getIntExtra("ALEXA_IMPORTO", 0));
        assertEquals("prova di causale", started[0].getStringExtra("ALEXA_CAUSALE"));
        assertEquals("prova di beneficiario", started[0].getStringExtra("ALEXA_BENEFICIARIO"));
        assertEquals("XXXX XXXX XXXX 2345", started[0].getStringExtra("NUM_CARTA"));
        Intent assistant = started[1];
        assertEquals("AUTORIZZAZIONE_ALEXA", assistant.getStringExtra("tipoNotifica"));
        // The second and third screens get the transaction id stored above.
        assertEquals("TX-42", assistant.getStringExtra("transactionId"));
        assertEquals("TX-42", ((NotificationData) started[2].getSerializableExtra("EXTRA_PFM_ID_NOTIFICA")).getIdTransazione());

        // A log file in the cache directory gives the extractor something to pack.
        File log = new File(activity.getCacheDir(), "session-1.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("login ok".getBytes("UTF-8"));
        }
        click(settings, "log_extractor");
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("sessions.zip", zip.getLastPathSegment());
        // The zip named in the share intent is read from the cache directory and must list the log
        // written above.
        try (InputStream in = new java.io.FileInputStream(new File(activity.getCacheDir(), "sessions.zip")); ZipInputStream entries = new ZipInputStream(in)) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (ZipEntry entry = entries.getNextEntry(); entry != null; entry = entries.getNextEntry()) {
                names.add(entry.getName());
            }
            org.junit.Assert.assertTrue(names.toString(), names.contains("session-1.log"));
        }
    }

    @Test
    public void openingTheSettingsKeepsTheRegistration() {
        // The registration flag is set before the screen opens and must still be set afterwards.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setRegistration(true);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity.settingsFragment = null;
        assertTrue(AppPrefs.getInstance(RuntimeEnvironment.getApplication()).isRegistration());
    }
}
