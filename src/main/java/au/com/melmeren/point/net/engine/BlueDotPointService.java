/*
 * Android service with no work of its own here: each start command sets the shared running flag,
 * goes into the foreground when ServiceManager holds a notification, and takes its restart policy
 * from ServiceManager; onDestroy clears the flag.
 */
package au.com.melmeren.point.net.engine;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * The running point service. While it runs, ServiceManager reports it as running; it shows the
 * foreground notification that was set, if any.
 */
public class BlueDotPointService extends Service {
    static final String TAG = "BlueDotPointService";
    private static final int NOTIFICATION_ID = 0x0BD1;
    /**
     * Read by ServiceManager.isBlueDotPointServiceRunning and also written by ServiceManager;
     * volatile so that a write is seen by other threads.
     */
    static volatile boolean running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        Notification notification = ServiceManager.getInstance(this).getForegroundNotification();
        // On Android O and later the service goes into the foreground whenever a notification is
        // set; below O it does so only if setForegroundServiceNotification was called with
        // targetAllApis true.
        if (notification != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || ServiceManager.getInstance(this).isForegroundForAllApis())) {
            startForeground(NOTIFICATION_ID, notification);
        }
        // START_STICKY asks the system to recreate the service after killing it; restart mode is
        // true until sendAuthenticationRequest sets it.
        return ServiceManager.getInstance(this).isRestartMode() ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
