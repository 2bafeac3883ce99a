package sybevel.posteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import sybevel.posteapp.apppostepay.ui.activity.NotificationCenterActivity;
import sybevel.posteapp.apppostepay.ui.fragment.GeneralPreferencesFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static void click(GeneralPreferencesFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void testButtonsStartTheirScreensAndTheLogsArePacked() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GeneralPreferencesFragment settings = (GeneralPreferencesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (String key : new String[]{"ws_list", "send_log", "transaction_id", "sca_enabled", "device_id_preference"}) {
            assertNotNull(key, settings.findPreference(key));
        }

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("transaction_id", "TX-42").commit();
        click(settings, "test_assistant");
        Intent assistant = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationCenterActivity.class.getName(), assistant.getComponent().getClassName());
        assertEquals("AUTORIZZAZIONE_ALEXA", assistant.getStringExtra("tipoNotifica"));
        assertEquals("TX-42", assistant.getStringExtra("transactionId"));

        File log = new File(activity.getCacheDir(), "session-1.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("login ok".getBytes("UTF-8"));
        }
        click(settings, "log_extractor");
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("sessions.zip", zip.getLastPathSegment());
        try (InputStream in = new java.io.FileInputStream(new File(activity.getCacheDir(), "sessions.zip")); ZipInputStream entries = new ZipInputStream(in)) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (ZipEntry entry = entries.getNextEntry(); entry != null; entry = entries.getNextEntry()) {
                names.add(entry.getName());
            }
            org.junit.Assert.assertTrue(names.toString(), names.contains("session-1.log"));
        }
    }
}
