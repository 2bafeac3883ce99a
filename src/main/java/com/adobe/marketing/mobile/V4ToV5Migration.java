/*
 * Moves data that an older SDK generation kept in one Android SharedPreferences file into separate
 * per-module v5 data stores, then deletes that generation's SQLite cache files. migrate is the
 * entry point. It runs only when the v4 install-date key is present, copies each module's values
 * with migrateLocalStorage, removes the copied and obsolete v4 keys through one shared editor, and
 * then calls removeV4Databases. The v4 SharedPreferences handle is cached in a static field by
 * getV4SharedPreferences and reused by every step. The nested V4 and V5 classes hold only the
 * store names and key strings that pair old entries with new ones.
 */
package com.adobe.marketing.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for migrating legacy v4 shared preferences to the v5 data storage and removing the v4 databases.
 *
 */
class V4ToV5Migration {

    private static final String LOG_TAG = "Configuration";

    /**
     * Cached v4 preferences handle, shared by all instances because it is static. It stays null
     * until an application context is available, so each later call retries the lookup.
     */
    private static SharedPreferences prefs;

    /**
     * Migrates any existing v4 shared preferences to the v5 data stores and removes the v4 database files.
     */
    protected void migrate() {
        // The gate key is the v4 install date, which the Lifecycle section of migrateLocalStorage
        // removes, so a completed migration is not repeated on later calls. A null context also
        // skips the whole migration here.
        if (!isMigrationRequired()) {
            return;
        }

        Log.debug(LOG_TAG, "Migrating Adobe SDK v4 SharedPreferences for use with Adobe SDK v5.");

        // Preferences are migrated before the database files are deleted. The two steps do not
        // depend on each other's results, and each one checks the application context separately.
        migrateLocalStorage();
        removeV4Databases();
    }


    /**
     * Copies each module's v4 values into that module's v5 data store, one module at a time, and
     * after each module applies the removal of its v4 keys, including some keys that are removed
     * without being copied. Within each module the reads come before the apply, because after
     * apply the in-memory preferences no longer return the removed values.
     */
    private void migrateLocalStorage() {
        // This local shadows the static field but holds the same cached instance, or null when no
        // context is available.
        SharedPreferences prefs = getV4SharedPreferences();
        if (prefs == null) {
            Log.debug(LOG_TAG, "Failed to migrate v4 storage, the application context was null");
            return;
        }

        // One editor is shared by every module section below, and each apply call commits the
        // removals queued on it so far.
        SharedPreferences.Editor editor = prefs.edit();
        AndroidLocalStorageService localStorageService = new AndroidLocalStorageService();

        // Migrate MobileServices shared preferences
        LocalStorageService.DataStore localStorage = localStorageService.getDataStore(V5.MobileServices.DATASTORE_NAME);
        // Read once and reused for both the MobileServices and Lifecycle stores. A value of 0
        // means the key is absent or holds no usable date.
        long installDate = prefs.getLong(V4.Lifecycle.INSTALL_DATE, 0L);

        // Only a positive date is written, converted from milliseconds to seconds, so
        // 1500000000123 becomes 1500000000. With no date, the v5 key is left unset.
        if (installDate > 0) {
            localStorage.setLong(V5.MobileServices.DEFAULTS_KEY_INSTALLDATE, convertMsToSec(installDate));
        }

        // The referrer JSON is copied here and again into the Acquisition store, so its v4 key is
        // not removed in this section. Removing it here would make the later Acquisition read
        // return null.
        localStorage.setString(V5.MobileServices.REFERRER_DATA_JSON_STRING, prefs.getString(V4.Acquisition.REFERRER_DATA, null));
        localStorage.setString(V5.MobileServices.DEFAULTS_KEY_REFERRER_UTM_SOURCE, prefs.getString(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_SOURCE, null));
        localStorage.setString(V5.MobileServices.DEFAULTS_KEY_REFERRER_UTM_MEDIUM, prefs.getString(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_MEDIUM, null));
        localStorage.setString(V5.MobileServices.DEFAULTS_KEY_REFERRER_UTM_TERM, prefs.getString(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_TERM, null));
        localStorage.setString(V5.MobileServices.DEFAULTS_KEY_REFERRER_UTM_CONTENT, prefs.getString(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_CONTENT, null));
        localStorage.setString(V5.MobileServices.DEFAULTS_KEY_REFERRER_UTM_CAMPAIGN, prefs.getString(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_CAMPAIGN, null));
        localStorage.setString(V5.MobileServices.DEFAULTS_KEY_REFERRER_TRACKINGCODE, prefs.getString(V4.Acquisition.DEFAULTS_KEY_REFERRER_TRACKINGCODE, null));
        localStorage.setString(V5.MobileServices.SHARED_PREFERENCES_BLACK_LIST, prefs.getString(V4.Messages.SHARED_PREFERENCES_BLACK_LIST, null));

        // Removing old keys from storage
        editor.remove(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_SOURCE);
        editor.remove(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_MEDIUM);
        editor.remove(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_TERM);
        editor.remove(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_CONTENT);
        editor.remove(V4.Acquisition.DEFAULTS_KEY_REFERRER_UTM_CAMPAIGN);
        editor.remove(V4.Acquisition.DEFAULTS_KEY_REFERRER_TRACKINGCODE);
        editor.remove(V4.Messages.SHARED_PREFERENCES_BLACK_LIST);
        // Commits removal of the UTM, tracking code and messages keys. The referrer JSON and the
        // install date remain for the later sections.
        editor.apply();

        Log.debug(LOG_TAG, "Migrating complete for Mobile Services data.");

        // Migrate Acquisition shared preferences
        localStorage = localStorageService.getDataStore(V5.Acquisition.DATASTORE_NAME);
        // Still readable because its removal is only queued on the next line, after this copy.
        localStorage.setString(V5.Acquisition.REFERRER_DATA, prefs.getString(V4.Acquisition.REFERRER_DATA, null));
        editor.remove(V4.Acquisition.REFERRER_DATA);
        editor.apply();

        Log.debug(LOG_TAG, "Migrating complete for Acquisition data.");

        // Migrate Analytics shared preferences
        localStorage = localStorageService.getDataStore(V5.Analytics.DATASTORE_NAME);
        // getV4SharedPreferences returns the cached static instance here, the same object as
        // prefs, since it was non-null above. An absent IGNORE_AID is written to v5 as false
        // rather than left unset.
        localStorage.setString(V5.Analytics.AID, getV4SharedPreferences().getString(V4.Analytics.AID, null));
        localStorage.setBoolean(V5.Analytics.IGNORE_AID, getV4SharedPreferences().getBoolean(V4.Analytics.IGNORE_AID, false));
        editor.remove(V4.Analytics.AID);
        editor.remove(V4.Analytics.IGNORE_AID);
        // The last known timestamp is removed without being copied to v5.
        editor.remove(V4.Analytics.LAST_KNOWN_TIMESTAMP);
        editor.apply();

        Log.debug(LOG_TAG, "Migrating complete for Analytics data.");

        // Migrate Audience Manager shared preferences
        localStorage = localStorageService.getDataStore(V5.AudienceManager.DATASTORE_NAME);
        localStorage.setString(V5.AudienceManager.USER_ID, prefs.getString(V4.AudienceManager.USER_ID, null));
        editor.remove(V4.AudienceManager.USER_ID);
        // The v4 user profile is discarded, not migrated.
        editor.remove(V4.AudienceManager.USER_PROFILE);
        editor.apply();

        Log.debug(LOG_TAG, "Migrating complete for Audience Manager data.");

        // Migrate Identity shared preferences
        localStorage = localStorageService.getDataStore(V5.Identity.DATASTORE_NAME);
        localStorage.setString(V5.Identity.MID, prefs.getString(V4.Identity.MID, null));
        localStorage.setString(V5.Identity.BLOB, prefs.getString(V4.Identity.BLOB, null));
        localStorage.setString(V5.Identity.HINT, prefs.getString(V4.Identity.HINT, null));
        localStorage.setString(V5.Identity.VISITOR_ID, prefs.getString(V4.Identity.VISITOR_ID, null));
        localStorage.setString(V5.Identity.VISITOR_IDS, prefs.getString(V4.Identity.VISITOR_IDS, null));
        // An absent push-enabled flag is written to v5 as false, not left unset.
        localStorage.setBoolean(V5.Identity.PUSH_ENABLED, prefs.getBoolean(V4.Identity.PUSH_ENABLED, false));
        // removed old keys from the identity cache
        editor.remove(V4.Identity.MID);
        editor.remove(V4.Identity.BLOB);
        editor.remove(V4.Identity.HINT);
        editor.remove(V4.Identity.VISITOR_ID);
        editor.remove(V4.Identity.VISITOR_IDS);
        // The sync, TTL, advertising identifier, push token and AID-synced keys are deleted
        // without being migrated.
        editor.remove(V4.Identity.VISITOR_ID_SYNC);
        editor.remove(V4.Identity.VISITOR_ID_TTL);
        editor.remove(V4.Identity.ADVERTISING_IDENTIFIER);
        editor.remove(V4.Identity.PUSH_IDENTIFIER);
        editor.remove(V4.Identity.PUSH_ENABLED);
        editor.remove(V4.Identity.AID_SYNCED);
        editor.apply();

        Log.debug(LOG_TAG, "Migrating complete for Identity (Visitor ID Service) data.");

        // Migrate Lifecycle shared preferences
        localStorage = localStorageService.getDataStore(V5.Lifecycle.DATASTORE_NAME);

        // Same guard and seconds conversion as the MobileServices copy, so both stores hold the
        // same install date in seconds.
        if (installDate > 0) {
            localStorage.setLong(V5.Lifecycle.INSTALL_DATE, convertMsToSec(installDate));
        }

        localStorage.setString(V5.Lifecycle.LAST_VERSION, prefs.getString(V4.Lifecycle.LAST_VERSION, null));

        long lastDateUsed = prefs.getLong(V4.Lifecycle.LAST_USED_DATE, 0);

        // Converted only when positive. For example, 1600000000999 ms is stored as 1600000000,
        // truncated by integer division.
        if (lastDateUsed > 0) {
            localStorage.setLong(V5.Lifecycle.LAST_USED_DATE, convertMsToSec(lastDateUsed));
        }

        // A missing launch count and a missing close flag are stored as 0 and false.
        localStorage.setInt(V5.Lifecycle.LAUNCHES, prefs.getInt(V4.Lifecycle.LAUNCHES, 0));
        localStorage.setBoolean(V5.Lifecycle.SUCCESFUL_CLOSE, prefs.getBoolean(V4.Lifecycle.SUCCESFUL_CLOSE, false));

        // Removing INSTALL_DATE clears the key that isMigrationRequired checks, so once this apply
        // runs, later calls to migrate return early. The keys from CONTEXT_DATA onward are dropped
        // without migration.
        editor.remove(V4.Lifecycle.INSTALL_DATE);
        editor.remove(V4.Lifecycle.LAST_VERSION);
        editor.remove(V4.Lifecycle.LAST_USED_DATE);
        editor.remove(V4.Lifecycle.LAUNCHES);
        editor.remove(V4.Lifecycle.SUCCESFUL_CLOSE);
        editor.remove(V4.Lifecycle.CONTEXT_DATA);
        editor.remove(V4.Lifecycle.START_DATE);
        editor.remove(V4.Lifecycle.PAUSE_DATE);
        editor.remove(V4.Lifecycle.LAUNCHES_AFTER_UPGRADE);
        editor.remove(V4.Lifecycle.UPGRADE_DATE);
        editor.remove(V4.Lifecycle.OS);
        editor.remove(V4.Lifecycle.APPLICATION_ID);
        editor.apply();

        Log.debug(LOG_TAG, "Migrating complete for Lifecycle data.");

        // Migrate Target data
        localStorage = localStorageService.getDataStore(V5.Target.DATASTORE_NAME);
        localStorage.setString(V5.Target.TNT_ID, prefs.getString(V4.Target.TNT_ID, null));
        localStorage.setString(V5.Target.THIRD_PARTY_ID, prefs.getString(V4.Target.THIRD_PARTY_ID, null));
        editor.remove(V4.Target.TNT_ID);
        editor.remove(V4.Target.THIRD_PARTY_ID);
        // The timestamp and the two mbox cookie keys are removed without being copied.
        editor.remove(V4.Target.LAST_TIMESTAMP);
        editor.remove(V4.Target.COOKIE_EXPIRES);
        editor.remove(V4.Target.COOKIE_VALUE);
        editor.apply();

        Log.debug(LOG_TAG, "Migrating complete for Target data.");
        Log.debug(LOG_TAG, "Full migrating of SharedPreferences successful.");
    }

    /**
     * Removes the old V4 Sqlite database files from the application's cache directory.
     * <p>
     * If a file cannot be removed, a message will be logged to indicate this, but the migration process should not be affected.
     */
    private void removeV4Databases() {
        // File names of the v4 SQLite caches, resolved against the app cache directory below.
        List<String> tableNames = new ArrayList<>();
        tableNames.add("ADBMobile3rdPartyDataCache.sqlite");
        tableNames.add("ADBMobilePIICache.sqlite");
        tableNames.add("ADBMobileDataCache.sqlite");
        tableNames.add("ADBMobileTimedActionsCache.sqlite");

        final Context context = App.getAppContext();

        // Without a context there is no cache directory, so nothing is deleted. The preferences
        // migration, which has already run, is unaffected.
        if (context == null) {
            Log.debug(LOG_TAG, "Failed to delete V4 databases, the application context was null");
            return;
        }

        File cacheDir = context.getCacheDir();

        for (String tableName : tableNames) {
            // A SecurityException from exists or delete is caught for each file separately, so one
            // failure does not stop the remaining deletions.
            try {
                File sqlite = new File(cacheDir, tableName);

                // Missing files are skipped. If delete returns false, nothing is logged and the
                // loop moves on.
                if (sqlite.exists()) {
                    if (sqlite.delete()) {
                        Log.debug(LOG_TAG, "Removed V4 database %s successfully", tableName);
                    }
                }
            } catch (final SecurityException e) {
                // The failure is only logged
                Log.debug(LOG_TAG, "Failed to delete V4 database with name %s (%s)", tableName, e);
            }
        }
    }

    /**
     * Determines if the shared preferences require migrating by checking if a Lifecycle key exists.
     * @return true if the shared preferences had data, false otherwise.
     */
    private boolean isMigrationRequired() {
        SharedPreferences prefs = getV4SharedPreferences();

        if (prefs == null) {
            Log.debug(LOG_TAG, "Failed to migrate v4 data, the application context was null");
            return false;
        }

        // True only when the install-date key is present, whatever its value. Other v4 keys on
        // their own do not trigger migration.
        return prefs.contains(V4.Lifecycle.INSTALL_DATE);
    }

    /**
     * Get the v4 shared preferences one time, so we don't have to keep reading them over and over again
     * @return SharedPreferences object
     */
    private static SharedPreferences getV4SharedPreferences() {
        // Lazy lookup: the preferences are opened on first use with a non-null context, in
        // MODE_PRIVATE, and the same object is returned afterwards. With a null context, null is
        // returned and the next call tries again.
        if (prefs == null) {
            Context appContext = App.getAppContext();

            if (appContext != null) {
                prefs = appContext.getSharedPreferences(V4.DATASTORE_NAME, Context.MODE_PRIVATE);
            }
        }

        return prefs;
    }

    /**
     * Converts milliseconds to seconds
     * @param ms A timestamp in milliseconds
     * @return long containing an epoch-time timestamp
     */
    private long convertMsToSec(long ms) {
        // Integer division truncates toward zero, so 1999 ms gives 1 s and 999 ms gives 0.
        return ms / 1000L;
    }

    /**
     * Class containing the names of datastores and keys used in SDK v4
     */
    private static class V4 {
        /**
         * Name of the single SharedPreferences file that held the v4 keys of every module listed
         * below.
         */
        private static final String DATASTORE_NAME = "APP_MEASUREMENT_CACHE";

        private static class Identity {
            private static final String MID = "ADBMOBILE_PERSISTED_MID";
            private static final String BLOB = "ADBMOBILE_PERSISTED_MID_BLOB";
            private static final String HINT = "ADBMOBILE_PERSISTED_MID_HINT";
            private static final String VISITOR_ID = "APP_MEASUREMENT_VISITOR_ID";
            private static final String VISITOR_IDS = "ADBMOBILE_VISITORID_IDS";
            private static final String PUSH_ENABLED = "ADBMOBILE_KEY_PUSH_ENABLED";
            private static final String VISITOR_ID_SYNC = "ADBMOBILE_VISITORID_SYNC";
            private static final String VISITOR_ID_TTL = "ADBMOBILE_VISITORID_TTL";
            private static final String ADVERTISING_IDENTIFIER = "ADOBEMOBILE_STOREDDEFAULTS_ADVERTISING_IDENTIFIER";
            private static final String PUSH_IDENTIFIER = "ADBMOBILE_KEY_PUSH_TOKEN";
            private static final String AID_SYNCED = "ADOBEMOBILE_STOREDDEFAULTS_AID_SYNCED";
        }

        private static class AudienceManager {
            private static final String USER_ID = "AAMUserId";
            private static final String USER_PROFILE = "AAMUserProfile";
        }

        private static class Lifecycle {
            private static final String INSTALL_DATE = "ADMS_InstallDate";
            private static final String LAST_VERSION = "ADMS_LastVersion";
            private static final String LAST_USED_DATE = "ADMS_LastDateUsed";
            private static final String LAUNCHES = "ADMS_Launches";
            private static final String SUCCESFUL_CLOSE = "ADMS_SuccessfulClose";

            /**
             * Keys from here down are only deleted during migration. No v5 value is copied from
             * them.
             */
            private static final String CONTEXT_DATA = "ADMS_LifecycleData";
            private static final String START_DATE = "ADMS_SessionStart";
            private static final String PAUSE_DATE = "ADMS_PauseDate";
            private static final String LAUNCHES_AFTER_UPGRADE = "ADMS_LaunchesAfterUpgrade";
            private static final String UPGRADE_DATE = "ADMS_UpgradeDate";
            private static final String OS = "ADOBEMOBILE_STOREDDEFAULTS_OS";
            private static final String APPLICATION_ID = "ADOBEMOBILE_STOREDDEFAULTS_APPID";
        }

        private static class Analytics {
            private static final String LAST_KNOWN_TIMESTAMP = "ADBLastKnownTimestampKey";
            private static final String AID = "ADOBEMOBILE_STOREDDEFAULTS_AID";
            private static final String IGNORE_AID = "ADOBEMOBILE_STOREDDEFAULTS_IGNORE_AID";
        }

        private static class Acquisition {
            private static final String REFERRER_DATA = "ADMS_Referrer_ContextData_Json_String";
            /**
             * The UTM and tracking-code keys use the same strings in v5, but migration moves them
             * into the MobileServices store.
             */
            private static final String DEFAULTS_KEY_REFERRER_UTM_SOURCE = "utm_source";
            private static final String DEFAULTS_KEY_REFERRER_UTM_MEDIUM = "utm_medium";
            private static final String DEFAULTS_KEY_REFERRER_UTM_TERM = "utm_term";
            private static final String DEFAULTS_KEY_REFERRER_UTM_CONTENT = "utm_content";
            private static final String DEFAULTS_KEY_REFERRER_UTM_CAMPAIGN = "utm_campaign";
            private static final String DEFAULTS_KEY_REFERRER_TRACKINGCODE = "trackingcode";
        }

        private static class Messages {
            private static final String SHARED_PREFERENCES_BLACK_LIST = "messagesBlackList";
        }

        private static class Target {
            private static final String TNT_ID = "ADBMOBILE_TARGET_TNT_ID";
            private static final String THIRD_PARTY_ID = "ADBMOBILE_TARGET_3RD_PARTY_ID";
            private static final String LAST_TIMESTAMP = "ADBMOBILE_TARGET_LAST_TIMESTAMP";
            private static final String COOKIE_EXPIRES = "mboxPC_Expires";
            private static final String COOKIE_VALUE = "mboxPC_Value";
        }
    }

    /**
     * Class containing the names of datastores and keys used in SDK v5
     */
    private static class V5 {
        /**
         * Several v5 Identity key names differ from their v4 counterparts, so copying relies on
         * this explicit pairing rather than on matching names.
         */
        private static class Identity {
            private static final String MID = "ADOBEMOBILE_PERSISTED_MID";
            private static final String HINT = "ADOBEMOBILE_PERSISTED_MID_HINT";
            private static final String BLOB = "ADOBEMOBILE_PERSISTED_MID_BLOB";
            private static final String VISITOR_ID = "ADOBEMOBILE_VISITOR_ID";
            private static final String VISITOR_IDS = "ADOBEMOBILE_VISITORID_IDS";
            private static final String PUSH_ENABLED = "ADOBEMOBILE_PUSH_ENABLED";
            private static final String DATASTORE_NAME = "visitorIDServiceDataStore";
        }

        private static class Target {
            private static final String DATASTORE_NAME = "ADOBEMOBILE_TARGET";
            private static final String TNT_ID = "TNT_ID";
            private static final String THIRD_PARTY_ID = "THIRD_PARTY_ID";
        }

        private static class AudienceManager {
            private static final String DATASTORE_NAME = "AAMDataStore";
            private static final String USER_ID = "AAMUserId";
            private static final String USER_PROFILE = "AAMUserProfile";
        }

        /**
         * The referrer JSON key is the same string as in v4 and in MobileServices, but here it
         * lives in the separate Acquisition store.
         */
        private static class Acquisition {
            private static final String DATASTORE_NAME = "Acquisition";
            private static final String REFERRER_DATA = "ADMS_Referrer_ContextData_Json_String";
        }

        private static class Lifecycle {
            /**
             * The five migrated Lifecycle values land in this store under the shorter v5 key names
             * below.
             */
            private static final String DATASTORE_NAME = "AdobeMobile_Lifecycle";
            private static final String INSTALL_DATE = "InstallDate";
            private static final String LAST_VERSION = "LastVersion";
            private static final String LAUNCHES = "Launches";
            private static final String SUCCESFUL_CLOSE = "SuccessfulClose";
            private static final String LAST_USED_DATE = "LastDateUsed";
            private static final String PAUSE_DATE = "PauseDate";
            private static final String START_DATE = "ADMS_SessionStart";
            private static final String LAUNCHES_AFTER_UPGRADE = "LaunchesAfterUpgrade";
            private static final String UPGRADE_DATE = "UpgradeDate";
            private static final String OS = "OperatingSystem";
            private static final String APPLICATION_ID = "ApplicationId";
        }

        private static class Analytics {
            private static final String DATASTORE_NAME = "AnalyticsDataStorage";
            private static final String AID = "ADOBEMOBILE_STOREDDEFAULTS_AID";
            private static final String IGNORE_AID = "ADOBEMOBILE_STOREDDEFAULTS_IGNORE_AID";
        }

        private static class MobileServices {
            private static final String DATASTORE_NAME = "ADBMobileServices";

            /**
             * The install date is copied here in seconds under a legacy key, in addition to the
             * Lifecycle store.
             */
            private static final String DEFAULTS_KEY_INSTALLDATE = "ADMS_Legacy_InstallDate";

            private static final String REFERRER_DATA_JSON_STRING = "ADMS_Referrer_ContextData_Json_String";
            private static final String DEFAULTS_KEY_REFERRER_UTM_SOURCE = "utm_source";
            private static final String DEFAULTS_KEY_REFERRER_UTM_MEDIUM = "utm_medium";
            private static final String DEFAULTS_KEY_REFERRER_UTM_TERM = "utm_term";
            private static final String DEFAULTS_KEY_REFERRER_UTM_CONTENT = "utm_content";
            private static final String DEFAULTS_KEY_REFERRER_UTM_CAMPAIGN = "utm_campaign";
            private static final String DEFAULTS_KEY_REFERRER_TRACKINGCODE = "trackingcode";
            private static final String SHARED_PREFERENCES_BLACK_LIST = "messagesBlackList";
        }
    }

}
