/*
 * Runs the settings screen and holds the single static listener that applies every preference
 * change. bindPreference attaches that listener and immediately replays the stored value through
 * it, so each summary shows saved state as soon as the screen binds. A list change to a different
 * value wipes stored login data and registration. The checkbox starts a log share and is never
 * persisted, and text entries copy their value into the summary. resolveWsList turns the stored
 * environment index into a backend target that the application reads at startup. The activity
 * keeps itself in a static field for the listener and listens for SMS retrieval only between
 * onResume and onPause.
 */
package sybevel.posteapp;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.restclient.RegistrazioneFacade;
import sybevel.posteapp.apppostepay.ui.fragment.GeneralPreferencesFragment;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogSharer;
import sybevel.posteapp.apppostepay.utils.postepay.MessageReceiver;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class SettingsActivity extends BaseActivity {

    /**
     * Static and created only when null, so later activity instances replace the same fragment
     * object into their own container.
     */
    static GeneralPreferencesFragment settingsFragment;
    public static SharedPreferences sharedPreferences;
    /**
     * Shared by every bound preference; returning true lets the framework store the new value, and
     * returning false keeps the old one.
     */
    private static Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            final String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                final int index = listPreference.findIndexOfValue(stringValue);
                // Compares against the value already stored. During bindPreference the replayed
                // value equals the stored one, so nothing is cleared; only a user picking a
                // different entry clears both preference stores, resets registration and sends the
                // logout event.
                if (!stringValue.equals(PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""))) {
                    AppPrefs.getInstance(PostePayApplication.getInstance().getApplicationContext()).clear();
                    SecurePrefs.getInstance(PostePayApplication.getInstance().getApplicationContext()).clear();
                    RegistrazioneFacade.reset(PostePayApplication.getInstance().getApplicationContext());
                    SwrveManager.getInstance().sendEvent(PostePayApplication.getInstance().getApplicationContext(), "logout.successful", null);
                }

                // findIndexOfValue gives -1 when the value is not an entry value (for example the
                // "" default before any choice), which clears the summary.
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
            }
            if (preference instanceof CheckBoxPreference) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                boolean isChecked = (Boolean) value;
                if (isChecked) {
                    preference.setSummary("inviato");
                    // Uses the static activity field, so this path needs a live SettingsActivity
                    // that has run onCreate.
                    DialogUtils.showLoading(activity);
                    LogSharer.shareLogcat(activity);
                }
                checkBoxPreference.setDefaultValue(false);
                boolean defaultChecked = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).
                        getBoolean(preference.getKey(), false);
                // Forcing the box unchecked and returning false leaves the stored boolean
                // untouched, so the checkbox acts as a one-shot trigger while the summary keeps
                // the sent label.
                checkBoxPreference.setChecked(false);
                return false;
            }

            if (preference instanceof EditTextPreference) {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String stringValueNew = (String) value;
                // Text and default are set to the new value so the edit dialog reopens with it,
                // and the summary displays it.
                editTextPreference.setDefaultValue(stringValueNew);
                editTextPreference.setText(stringValueNew);
                editTextPreference.setSummary(stringValueNew);
            }

            return true;
        }
    };
    static Activity activity;
    MessageReceiver messageReceiver;

    /**
     * The listener is set before the replay so later user edits go through the same path; a
     * preference of any other type gets the listener but no initial replay.
     */
    public static void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(preferenceChangeListener);
        if (preference instanceof ListPreference) {
            preferenceChangeListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }
        if (preference instanceof CheckBoxPreference) {
            preferenceChangeListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), false));
        }
        if (preference instanceof EditTextPreference) {
            preferenceChangeListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }
    }

    /**
     * Example: with no stored key the default "2" yields COLLAUDO1 on non-release builds; release
     * builds, and any index outside 0 to 4, fall through to PRODUZIONE.
     */
    public static ConstantsLogin.WS_LIST resolveWsList(Context context) {
        /**
         * Fallback for a null context.
         */
        if (context == null) {
            return ConstantsLogin.WS_LIST.PRODUZIONE;
        }
        final String key = "ws_list";
        int desiredEnv = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString(key, "2"));
        /**
         * Only non-release builds may switch endpoints;
         * release builds always use production.
         */
        if (!PostePayUtils.isReleaseBuild()) {
            switch (desiredEnv) {
                case 0:
                    return ConstantsLogin.WS_LIST.STUB;
                case 1:
                    return ConstantsLogin.WS_LIST.DEV;
                case 2:
                    return ConstantsLogin.WS_LIST.COLLAUDO1;
                case 3:
                    return ConstantsLogin.WS_LIST.CERTIFICAZIONE;
                case 4:
                    return ConstantsLogin.WS_LIST.PRODUZIONE;
            }
        }

        return ConstantsLogin.WS_LIST.PRODUZIONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the fragment binds preferences, because the checkbox branch of the
        // listener reads this field.
        activity = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        if (settingsFragment == null) {
            settingsFragment = new GeneralPreferencesFragment();
        }

        FragmentNavigator.replaceFragment(
                this,
                android.support.design.R.id.container,
                GeneralPreferencesFragment.class.getName(),
                settingsFragment,
                false,
                false
        );

        messageReceiver = new MessageReceiver();
        // The listener is static and replaced by each new instance; when a code arrives it is
        // shown in a long toast, and only a log line without the code is written.
        MessageReceiver.listener = new MessageReceiver.SmsCodeListener() {
            @Override
            public void onCodeReceived(String code) {
                if (messageReceiver != null) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                            messageReceiver);
                }

                Toast.makeText(activity, "Your OTP IS:" + code, Toast.LENGTH_LONG).show();
                Log.e("OTP Received", "OTP code received");
            }
        };
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes back, and the item is still passed to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        // Matches the SMS retrieval broadcast action of Google Play services.
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

        // Registration here is paired with the unregister in onPause, so the receiver is active
        // only while the screen is in the foreground.
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance that is destroyed after a newer one was
        // created from clearing the newer instance's activity and listener.
        if (activity == this) {
            activity = null;
            MessageReceiver.listener = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }
}
