/*
 * Holds one process-wide gate around the Swrve marketing SDK. init sets up notifications, the EU
 * data stack and the geo SDK only when the logged-in user's marketing consent is stored in
 * AppPrefs or the caller forces it, and it marks itself initialized on success. updateUser and
 * sendEvent forward to the SDK only while both consent and the initialized flag hold, so calls
 * made before init, or after consent is withdrawn, are silently dropped.
 */
package sybevel.posteapp.apppostepay.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.swrve.sdk.SwrveNotificationConfig;
import com.swrve.sdk.SwrveSDK;
import com.swrve.sdk.config.SwrveConfig;
import com.swrve.sdk.config.SwrveStack;
import com.swrve.sdk.geo.SwrveGeoConfig;
import com.swrve.sdk.geo.SwrveGeoSDK;

import java.util.Map;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;

public class SwrveManager {

    private static SwrveManager instance;
    private boolean initialized = false;
    private boolean enabled = true;
    private SwrveConfig config;

    public static SwrveManager getInstance() {
        if (instance == null) {
            instance = new SwrveManager();
        }
        return instance;
    }

    public void init(Application application,
                     int swrveSDKID,
                     String swrveAPIKey,
                     boolean forceInizialization){

        // A forced call bypasses both the consent check and the already-initialized check, so it
        // creates the SDK instance again.
        if ((AppPrefs.getInstance(application).isMarketingSwrve(AppPrefs.getInstance(application).getLoggedUsername()) && !isInitialized()) || forceInizialization){

            try {

                NotificationChannel channel = null;

                // Notification channels exist only from API 26; on lower versions the builder
                // receives a null channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    channel = new NotificationChannel("5000", "default", importance);
                }

                config = new SwrveConfig();
                config.setAppVersion("3.15.69");
                SwrveNotificationConfig.Builder notifConfigurartionBuilder = new SwrveNotificationConfig.Builder(
                        R.drawable.ic_stat_name,
                        R.drawable.ic_stat_name,
                        channel).
                        activityClass(MainActivity.class).
                        largeIconDrawableId(R.mipmap.ic_launcher_round).
                        accentColorResourceId(R.color.primary2);
                config.setNotificationConfig(notifConfigurartionBuilder.build());
                config.setSelectedStack(SwrveStack.EU);
                // The core SDK instance is created before the geo SDK is initialised.
                SwrveSDK.createInstance(application, swrveSDKID, swrveAPIKey, config);

                SwrveGeoConfig swrveGeoConfig = new SwrveGeoConfig();
                // A delayed start means geo tracking does not begin as part of this init call.
                swrveGeoConfig.setDelayStart(true);
                // The geo key comes from AppTexts.altLabelFor and is chosen by the release-build
                // flag.
                SwrveGeoSDK.init(application, AppTexts.altLabelFor(PostePayUtils.isReleaseBuild()), swrveGeoConfig);

                setInitialized(true);
            } catch (IllegalArgumentException ex) {
                LogKt.error("SwrveDemo", "Could not initialize the Swrve SDK", ex);
            }

        }
    }

    public void updateUser(Context context, Map<String, String> mapAttributi){

        if (AppPrefs.getInstance(context).isMarketingSwrve(AppPrefs.getInstance(context).getLoggedUsername()) && isInitialized()){
            SwrveSDK.userUpdate(mapAttributi);
        }
    }

    public void sendEvent(Context context, String eventName, Map<String, String> mapAttributi){

        if (AppPrefs.getInstance(context).isMarketingSwrve(AppPrefs.getInstance(context).getLoggedUsername()) && isInitialized()){
            // A null map selects the SDK overload that sends the event without attributes.
            if (mapAttributi==null){
                SwrveSDK.event(eventName);
            }
            else {
                SwrveSDK.event(eventName, mapAttributi);
            }
        }

    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
