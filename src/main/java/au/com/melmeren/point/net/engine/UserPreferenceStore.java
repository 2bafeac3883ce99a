/*
 * Keeps a private preferences file named "UserPreferences", placed in device-protected storage on
 * Android N and later, and passes API key and URL reads on to the AppPreferences singleton. Those
 * reads therefore come from the default preferences file, not from this store's own file.
 */
package au.com.melmeren.point.net.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

final class UserPreferenceStore {

    private static UserPreferenceStore instance = null;

    private final String prefsName = "UserPreferences";

    private SharedPreferences preferences;

    private final String checkedInFencesKey = "BD_checked_in_fences";

    //Private constructor for our Singleton class
    private UserPreferenceStore(Context context) {
        // AppPreferences is fetched before the storage choice; if it already exists, the context
        // passed here does not change it.
        appPreferences = AppPreferences.getInstance(context);

        Context deviceEncryptedContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
            deviceEncryptedContext = context.createDeviceProtectedStorageContext();
        }
        preferences = deviceEncryptedContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static UserPreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserPreferenceStore(context);
        }
        return instance;
    }

    private AppPreferences appPreferences;

    public String getApiKey() {
        return appPreferences.getApiKey();
    }

    protected String getUrl() {
        return appPreferences.getUrl();
    }

    protected String getEndPointUrl() {
        return appPreferences.getEndPointUrl();
    }

}
