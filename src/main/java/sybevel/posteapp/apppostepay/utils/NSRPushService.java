/*
 * Handles an intent by first sending a screen-view analytics report. Then it opens
 * InstantInsuranceActivity when checkSession finds a session; otherwise it restarts the app at
 * SplashActivity with an action_nsr extra. Last, it sends an openPage event to the NSR SDK. The
 * work runs on the IntentService worker thread, and because it starts from a service context, each
 * activity launch needs FLAG_ACTIVITY_NEW_TASK.
 */
package sybevel.posteapp.apppostepay.utils;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import eu.neosurance.sdk.NSR;

import org.json.JSONObject;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.activity.SplashActivity;
import sybevel.posteapp.apppostepay.ui.activity.instantinsurance.InstantInsuranceActivity;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.SessionManager;

public class NSRPushService extends IntentService {

    public NSRPushService() {
        // The worker thread gets an empty name.
        super("");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        ReportController.sendReport(
                AnalyticsPageNames.instantInsurancePushUrl,
                AnalyticsPageNames.instantInsurancePushName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", "Paga")
        );

        // With sca false, the new-id branch always returns true, so the splash path is taken only
        // for legacy logins without an SMSESSION cookie.
        if (!checkSession(false)) {

            // CLEAR_TASK together with NEW_TASK discards any existing task, so the splash screen
            // starts a fresh stack.
            startActivity(new Intent(this, SplashActivity.class)
                    .putExtra("action_nsr", 0)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
            );

        }
        else {

            startActivity(new Intent(this, InstantInsuranceActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        }

        // SDK failures are printed and swallowed, so the navigation already started is not
        // affected.
        try {
            NSR.getInstance(this).crunchEvent("openPage", new JSONObject());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkSession(boolean sca) {

        if (SecurePrefs.getInstance(this).isNewPosteId()) {

            if (sca) {
                // With sca set, a session counts as present only when the session token is
                // non-empty.
                return !TextUtils.isEmpty(SessionManager.getInstance().getSessionToken());
            }
            else {

                // Release builds read the bundled production configuration; other builds resolve
                // the configuration from the settings screen's web-service list.
                sybevel.posteapp.postelibrary.SecureHolder.ScaHelper
                        .init(PostePayApplication.getInstance(), PostePayUtils.isReleaseBuild() ? "conf/jod_sca_property_prod.json" : ConstantsLogin.resolverConfigurazioneSecure(SettingsActivity.resolveWsList(this)))
                ;

                return true;
            }

        }
        else {
            return PosteCookieManager.getSmsession() != null;
        }
    }
}
