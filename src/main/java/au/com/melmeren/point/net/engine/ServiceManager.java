/*
 * Singleton entry point of the engine. sendAuthenticationRequest saves the key and sends the
 * request; on success it sends a local broadcast, and the receiver registered in the constructor
 * then starts BlueDotPointService and tells the status listener, while a failure goes straight to
 * the listener. The service reads the foreground notification and restart mode from here, and the
 * shared running flag is set both here and in the service.
 */
package au.com.melmeren.point.net.engine;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import au.com.melmeren.point.ApplicationNotificationListener;
import au.com.melmeren.point.BDAuthenticationError;
import au.com.melmeren.point.ServiceStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the engine: authenticates the API key, starts and stops BlueDotPointService and
 * keeps the listeners of check-in/check-out notifications.
 */
public class ServiceManager {
    /**
     * Local broadcast action that carries a successful authentication from its callback to
     * onServiceStarted.
     */
    static final String ACTION_STARTED = "bluedot_point_service_started_successful";
    private static ServiceManager instance;

    private final Context context;
    /**
     * A copy-on-write list, so iterating over the listeners sees a snapshot, and a subscribe or
     * unsubscribe during that iteration cannot throw.
     */
    private final List<ApplicationNotificationListener> applicationListeners = new CopyOnWriteArrayList<>();
    private ServiceStatusListener statusListener;
    private Notification foregroundNotification;
    private boolean foregroundForAllApis;
    private boolean restartMode = true;

    private ServiceManager(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        // Registered once for the life of the singleton and never unregistered.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onServiceStarted();
            }
        }, new IntentFilter(ACTION_STARTED));
    }

    /**
     * The context is used only on the first call; later calls get the same instance whatever
     * context they pass.
     */
    public static synchronized ServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceManager(context);
        }
        return instance;
    }

    public String getSdkVersion() {
        return PointServiceConstants.CURRENT_VERSION;
    }

    public boolean isBlueDotPointServiceRunning() {
        return BlueDotPointService.running;
    }

    /**
     * Stores the key and sends the authentication request; the listener hears of the start or of
     * the error. In restart mode the system restarts the service after killing it.
     */
    public void sendAuthenticationRequest(String apiKey, ServiceStatusListener listener, boolean restartMode) {
        statusListener = listener;
        this.restartMode = restartMode;
        // A null key leaves any previously saved key in place.
        if (apiKey != null) {
            AppPreferences.getInstance(context).saveApiKey(apiKey);
        }
        new AuthenticationRequest(context, new AuthenticationCallback() {
            @Override
            public void onAuthenticated() {
                // LocalBroadcastManager delivers asynchronously on the main thread, so the service
                // starts after this callback returns.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STARTED));
            }

            @Override
            public void onAuthenticationFailed(BDAuthenticationError error) {
                // Only the latest listener is told, because each call to sendAuthenticationRequest
                // replaces it.
                if (statusListener != null) {
                    statusListener.onBlueDotPointServiceError(error);
                }
            }
        }).sendRequest();
    }

    private void onServiceStarted() {
        context.startService(new Intent(context, BlueDotPointService.class));
        // Set right away, so isBlueDotPointServiceRunning is true before onStartCommand has run.
        BlueDotPointService.running = true;
        if (statusListener != null) {
            statusListener.onBlueDotPointServiceStartedSuccess();
        }
    }

    public void stopPointService() {
        context.stopService(new Intent(context, BlueDotPointService.class));
        // Cleared right away, without waiting for the service's onDestroy.
        BlueDotPointService.running = false;
        if (statusListener != null) {
            statusListener.onBlueDotPointServiceStop();
        }
    }

    public void subscribeForApplicationNotification(ApplicationNotificationListener listener) {
        // Null and duplicate listeners are ignored, so each listener is held at most once.
        if (listener != null && !applicationListeners.contains(listener)) {
            applicationListeners.add(listener);
        }
    }

    public void unsubscribeForApplicationNotification(ApplicationNotificationListener listener) {
        applicationListeners.remove(listener);
    }

    /**
     * Read by the service in onStartCommand, so it takes effect only at the next start.
     */
    public void setForegroundServiceNotification(Notification notification, boolean targetAllApis) {
        foregroundNotification = notification;
        foregroundForAllApis = targetAllApis;
    }

    Notification getForegroundNotification() {
        return foregroundNotification;
    }

    boolean isForegroundForAllApis() {
        return foregroundForAllApis;
    }

    boolean isRestartMode() {
        return restartMode;
    }
}
