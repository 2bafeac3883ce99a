/*
 * Opens another app by package name, or its store page when that app can't be opened. launchApp
 * and openApp only forward to the two-argument launch, and launch with a path opens packageName +
 * path as a view link. openStore tries the store app first, then the store's web page, and logs
 * when neither opens.
 */
package sybevel.posteapp.postelibrary.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the other apps of the group: the app when it's installed, its store page otherwise.
 */
public class AppLauncher {

    /**
     * The top-up page of the maker's service; this build carries none of its addresses.
     */
    public static String topUpLink = "";

    private AppLauncher() {
    }

    public static boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent covers both a package that isn't installed and an app with no
        // launcher entry; either way the store page opens.
        if (intent != null) activity.startActivity(intent);
        else openStore(activity, packageName);
    }

    /**
     * Opens the page of the app given by the path of its own scheme, e.g. "://fuel".
     */
    public static void launch(Activity activity, String packageName, String path) {
        if (isAppInstalled(packageName, activity.getPackageManager())) open(activity, packageName + path);
        else openStore(activity, packageName);
    }

    public static void launchApp(Activity activity, String packageName) {
        launch(activity, packageName);
    }

    public static void openApp(Activity activity, String packageName) {
        launch(activity, packageName);
    }

    public static void open(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Logger.logException("AppLauncher", link, e);
        }
    }

    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a context that isn't an activity start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is reused with the web address when no app handles the market
            // scheme.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException none) {
                Logger.logException("AppLauncher", packageName, none);
            }
        }
    }
}
