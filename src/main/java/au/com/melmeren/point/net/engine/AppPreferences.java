/*
 * Persists SDK settings, credentials, registered service names and the last known location in the
 * app's default shared preferences, reached through one cached instance. Each save method writes
 * through an editor and calls commit, so the write finishes before the method returns and its
 * boolean reports success. Getters return null, false or fixed defaults when a key was never
 * written. On Android N and later the preferences live in device-protected storage, so they can be
 * read before the user first unlocks the device.
 */
package au.com.melmeren.point.net.engine;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import au.com.melmeren.point.net.engine.location.LocationInfo;

import java.util.HashSet;
import java.util.Set;

class AppPreferences {

    private final String keyAuthenticated = "IsBDAuthenticated";
    private final String keyUrl = "BDUrl";
    private final String keyEndPointUrl = "BDEndPointUrl";
    private final String keyTestLocationServerIp = "BDTestLocationServerIP";
    private final String keyTestLocationSimulate = "BDTestLocationSimulate";
    private final String keyMaximumPageNumber = "BDMaximumPageNumber";
    private final String keyUsername = "username";
    private final String keyServices = "Services";
    private final String keyApiKey = "BDAPIKey";
    private final String keyLatitude = "latitude";
    private final String keyLongitude = "longitude";
    private final String keyTimestamp = "timestamp";
    private final String keyProvider = "provider";
    private final String keyAccuracy = "accuracy";

    private SharedPreferences preferences;

    /**
     * Set on the first getInstance call; the context passed then decides the storage used by every
     * later caller of getInstance.
     */
    private static AppPreferences instance;


    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public AppPreferences(Context context) {
        Context deviceEncryptedContext = context;
        // Skipped when the context is already device-protected; below N the normal
        // credential-protected storage is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
            deviceEncryptedContext = context.createDeviceProtectedStorageContext();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(deviceEncryptedContext);
    }

    public boolean saveApiKey(String apiKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(keyApiKey, apiKey);
        // Storing a key also clears the authenticated flag, so any new or repeated key counts as
        // not yet authenticated.
        editor.putBoolean(keyAuthenticated, false);
        return editor.commit();
    }

    public String getApiKey() {
        return preferences.getString(keyApiKey, null);
    }

    public String getUrl() {
        return preferences.getString(keyUrl, null);
    }

    public boolean saveUrl(String url) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(keyUrl, url);
        return editor.commit();
    }

    public String getEndPointUrl() {
        return preferences.getString(keyEndPointUrl, null);
    }

    public boolean saveEndPointUrl(String url) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(keyEndPointUrl, url);
        return editor.commit();
    }

    public String getTestLocationServerIp() {
        return preferences.getString(keyTestLocationServerIp, null);
    }

    public boolean isTestLocationSimulate() {
        return preferences.getBoolean(keyTestLocationSimulate, false);
    }

    public int getMaximumPageNumber() {
        // Falls back to 500 when no page limit has been stored.
        return preferences.getInt(keyMaximumPageNumber, 500);
    }

    public Set<String> getServices() {
        return preferences.getStringSet(keyServices, null);
    }

    public boolean registerService(Class serviceClass) {
        boolean isRegistered = false;
        try {
            // The class is loaded and built by reflection through its no-argument constructor only
            // to test that it is a Service; a missing class, an abstract class or an inaccessible
            // constructor lands in the catch and yields false.
            Object serviceInstance = Class.forName(serviceClass.getName()).newInstance();
            if (serviceInstance instanceof Service) {
                Set<String> stringSet = preferences.getStringSet(keyServices, null);
                if (stringSet == null) {
                    stringSet = new HashSet<>();
                }
                // Names are kept in a set, so registering the same class twice stores it once.
                stringSet.add(serviceClass.getName());
                preferences.edit().putStringSet(keyServices, stringSet).commit();
                isRegistered = true;
            }
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException ignore) {
        }
        return isRegistered;
    }

    void saveLocation(LocationInfo location) {
        if (location != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Coordinates and accuracy are stored as decimal strings and read back with
            // Double.parseDouble in getLastLocation; only the timestamp is a native long.
            editor.putString(keyLatitude, String.valueOf(location.getPoint().getLatitude()));
            editor.putString(keyLongitude, String.valueOf(location.getPoint().getLongitude()));
            editor.putLong(keyTimestamp, location.getTimestamp());
            editor.putString(keyProvider, location.getProvider());
            editor.putString(keyAccuracy, String.valueOf(location.getAccuracy()));
            editor.commit();
        }
    }

    LocationInfo getLastLocation() {
        long timestamp = preferences.getLong(keyTimestamp, 0);
        // Before any location was saved this yields timestamp 0, latitude and longitude 0,
        // accuracy 0 and provider "network", not null.
        double latitude = Double.parseDouble(preferences.getString(keyLatitude, "0"));
        double longitude = Double.parseDouble(preferences.getString(keyLongitude, "0"));
        double accuracy = Double.parseDouble(preferences.getString(keyAccuracy, "0"));
        String provider = preferences.getString(keyProvider, "network");
        return new LocationInfo(timestamp, latitude, longitude, accuracy, provider);
    }

}
