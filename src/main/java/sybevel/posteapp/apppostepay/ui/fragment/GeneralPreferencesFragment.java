/*
 * Builds a settings screen from the pref_general XML and attaches click handlers that start test
 * flows with fixed or stored data, switch a stored SCA flag, show the device ID and zip session
 * logs for sharing. onAttach stores the context that the click listeners later use to read the
 * default shared preferences. onCreate points the static SettingsActivity.sharedPreferences at the
 * "pref_static" file before anything reads it, and isScaEnabled and setScaEnabled work on that
 * file. The "transaction_id" value, by contrast, is read from the default shared preferences.
 * Every key passed to findPreference must exist in pref_general, because a missing key gives null
 * and the chained setOnPreferenceClickListener call would then throw.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.content.FileProvider;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.view.MenuItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.syroto.mobile.android.xkey.XKeyFacade;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppConstants;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.pfmLite.notifiche.NotificheDispositiveActivity;
import sybevel.posteapp.apppostepay.ui.activity.NotificationCenterActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.AssistantP2PActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.postelibrary.utils.SessionZipper;
import sybevel.posteapp.postelibrary.utils.Logger;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GeneralPreferencesFragment extends PreferenceFragmentCompat {

    /**
     * Set in onAttach, which runs before onCreate. The click listeners use it to reach the default
     * shared preferences.
     */
    Context context;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Has to run before isScaEnabled is called further down, because both methods read this
        // static field. The SCA flag therefore lives in the "pref_static" file, not in the default
        // preferences.
        SettingsActivity.sharedPreferences = PostePayApplication.getInstance().getSharedPreferences("pref_static", Context.MODE_PRIVATE);
        // Clears any existing screen so the XML is inflated here. onCreatePreferences is left
        // empty, so this is the only place the preference hierarchy gets built.
        setPreferenceScreen(null);
        addPreferencesFromResource(R.xml.pref_general);

        // bind preferences
        SettingsActivity.bindPreference(findPreference("ws_list"));
        // Each of these keys has to be declared in pref_general, or findPreference returns null.
        SettingsActivity.bindPreference(findPreference("send_log"));
        SettingsActivity.bindPreference(findPreference("transaction_id"));
        SettingsActivity.bindPreference(findPreference("sca_enabled"));


        findPreference("test_alexa_payment")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    /**
                     * Called when a Preference has been clicked.
                     *
                     * @param preference The Preference that was clicked.
                     * @return True if the click was handled.
                     */
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Opens the payment screen with a fixed amount, description, recipient and
                        // masked card number, so the flow can be tried without real input.
                        Intent intent = new Intent(getActivity(), AssistantP2PActivity.class);
                        // In cents, as the payment screen reads it (15,50 euro).
                        intent.putExtra("ALEXA_IMPORTO", 1550);
                        intent.putExtra("ALEXA_CAUSALE", "prova di causale");
                        intent.putExtra("ALEXA_BENEFICIARIO", "prova di beneficiario");
                        intent.putExtra("NUM_CARTA", "XXXX XXXX XXXX 2345");
                        startActivity(intent);
                        return true;
                    }


                });

        findPreference("test_assistant")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    /**
                     * Called when a Preference has been clicked.
                     *
                     * @param preference The Preference that was clicked.
                     * @return True if the click was handled.
                     */
                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        // Reads the value the "transaction_id" preference holds in the default
                        // shared preferences. An empty string is used if it was never set.
                        String transaction_id_input = PreferenceManager.getDefaultSharedPreferences(context).getString("transaction_id", "");

                        // Opens the notification center as an authorization notification for that
                        // transaction id.
                        Intent intent = new Intent(getActivity(), NotificationCenterActivity.class);
                        intent.putExtra("tipoNotifica", "AUTORIZZAZIONE_ALEXA");
                        intent.putExtra("transactionId", transaction_id_input);
                        startActivity(intent);
                        return true;
                    }


                });


        findPreference("test_pfm_notifiche")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        // The notification is built from two fixed "pfm" strings and the stored
                        // transaction id. An empty string is used when the id is unset.
                        NotificationData notificationData = new NotificationData("pfm", "pfm", prefs.getString("transaction_id", ""));
                        Intent intent = new Intent(getActivity(), NotificheDispositiveActivity.class);
                        Bundle bundle = new Bundle();
                        // Passed as a Serializable extra, so NotificationData has to implement
                        // Serializable.
                        bundle.putSerializable("EXTRA_PFM_ID_NOTIFICA", notificationData);
                        intent.putExtras(bundle);
                        // This class does not override onActivityResult, so request code 3336 gets
                        // no handling of its own here.
                        startActivityForResult(intent, 3336);
                        return true;
                    }
                });

        // The cast requires pref_general to declare "sca_enabled" as a SwitchPreference; any other
        // type throws ClassCastException.
        SwitchPreference scaEnabled = (SwitchPreference)findPreference("sca_enabled");
        // Makes the switch show the stored flag. The flag reads as true when it has never been
        // written.
        scaEnabled.setChecked(isScaEnabled());

        findPreference("sca_enabled")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    /**
                     * Called when a Preference has been clicked.
                     *
                     * @param preference The Preference that was clicked.
                     * @return True if the click was handled.
                     */
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        preference.getExtras();
                        // When the click listener runs, the switch has already toggled, so
                        // isChecked() gives the new value. The value is saved before the restart
                        // so the restarted app reads it.
                        setScaEnabled(((SwitchPreference)preference).isChecked());
                        PostePayApplication.restartApp();
                        return true;
                    }
                 });

        EditTextPreference deviceIdPreference = (EditTextPreference)findPreference("device_id_preference");
        try {
            // Any exception while fetching the ID, not only an expected one, replaces the text
            // with a fixed message.
            String deviceIdSummary = XKeyFacade.getInstance(getContext()).getDeviceID(getActivity());
            deviceIdPreference.setText(deviceIdSummary);
        } catch (Exception e) {
            deviceIdPreference.setText("Impossibile recuperare Device ID");
        }

        findPreference("log_extractor")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    /**
                     * Called when a Preference has been clicked.
                     *
                     * @param preference The Preference that was clicked.
                     * @return True if the click was handled.
                     */
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DialogUtils.showLoading(getActivity());
                        // The cache directory is passed to SessionZipper as its directory, and
                        // sessions.zip is written into the same directory.
                        File logsDir = getContext().getCacheDir();
                        File logsZippedFile = new File(logsDir, "sessions.zip");
                        BufferedOutputStream dest = null;
                        try {
                            dest = new BufferedOutputStream(new FileOutputStream(logsZippedFile));
                            SessionZipper sessionZipper = new SessionZipper(dest, logsDir);
                            sessionZipper.writeSessionZip();
                            // The stream is flushed and closed before the share intent is built,
                            // so the receiving app gets the whole archive.
                            dest.flush();
                            dest.close();

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("application/zip");
                            // The authority must match the FileProvider declared for the app,
                            // which is the package name plus AppConstants.providerSuffix. A mismatch,
                            // or a cache path the provider does not expose, makes getUriForFile
                            // throw IllegalArgumentException.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), "sybevel.posteapp.apppostepay" + AppConstants.providerSuffix, logsZippedFile));
                            // Without this flag the receiving app could not open the content URI
                            // created by the FileProvider.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(shareIntent, "Share File"));
                        } catch (IOException e) {
                            // Only IOException is caught here. The failure is logged and the user
                            // sees nothing apart from the loading dialog going away.
                            Logger.error("gen pref", e.getMessage(), e);
                        } finally {
                            // Runs on every path. On success the stream is already closed, and any
                            // IOException from this second close is ignored.
                            if (dest != null) {
                                try {
                                    dest.close();
                                } catch (IOException ignored) {
                                }
                            }
                            // The loading dialog is hidden here whether the zip succeeded or
                            // failed.
                            DialogUtils.hideLoading();
                        }
                        return true;
                    }
                });
    }

    /**
     * Returns true when the key has never been written.
     */
    public boolean isScaEnabled() {
        return SettingsActivity.sharedPreferences.getBoolean("sca_enabled", true);
    }

    public void setScaEnabled(boolean scaEnabled) {
        SharedPreferences.Editor editor = SettingsActivity.sharedPreferences.edit();
        editor.putBoolean("sca_enabled", scaEnabled);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home/up arrow does the same thing as the back button of the host activity.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Left empty because onCreate builds the whole preference screen.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the click listeners, which run after attachment.
        this.context = context;
    }
}
