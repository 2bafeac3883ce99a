/*
 * Sends an incoming deep-link Intent to one of the app's screens, but only once the session is
 * logged in. handleDeepLink reads the Intent's URI and, for four known hosts under one scheme,
 * starts MainActivity, ScontiActivity or ProfileActivity unless that screen is already the current
 * one. It then closes a SplashActivity if the link was handled. While the user is logged out, the
 * Intent is parked in a companion field shared by all instances, and a later attach call picks it
 * up and tries again.
 */
package sybevel.posteapp.apppostepay.deeplink

import android.app.Activity
import android.content.Intent
import sybevel.posteapp.apppostepay.ui.activity.MainActivity
import sybevel.posteapp.apppostepay.ui.activity.ProfileActivity
import sybevel.posteapp.apppostepay.ui.activity.SplashActivity
import sybevel.posteapp.apppostepay.ui.activity.sconti.ScontiActivity
import sybevel.posteapp.postelibrary.utils.SessionManager

class DeepLinkHandler(private var mActivity: Activity, private var mIntent: Intent?) {
    /**
     * Binds the handler to a new Activity and replays the parked Intent. Clearing pendingIntent
     * before the retry stops a logged-in run from replaying the same link on a later attach, while
     * a run that is still logged out simply parks it again. If nothing is parked, mIntent becomes
     * null and nothing is routed.
     */
    fun attach(activity: Activity) {
        mActivity = activity
        mIntent = pendingIntent
        pendingIntent = null
        handleDeepLink()
    }

    fun handleDeepLink(): Boolean {

        var handled = false

        if (SessionManager.getInstance().isLoggedIn) {

            if (mIntent != null) {
                val action = mIntent!!.action
                val data = mIntent!!.data
                if (data != null) {
                    when (data.scheme) {
                        "swrve" -> when (data.host) {
                            "nav_home" -> {
                                val intentHome = Intent(mActivity, MainActivity::class.java)
                                // Counts as handled even when no Activity is started: for example,
                                // nav_home arriving while MainActivity is current returns true
                                // without a new launch.
                                if (mActivity is MainActivity)
                                else mActivity.startActivity(intentHome)
                                handled = true
                            }
                            "nav_gpay" -> {
                                val intentGPay = Intent(mActivity, MainActivity::class.java)
                                // The EXTRA_KEY and EXTRA_VALUE pair is the only difference from
                                // nav_home, and it is not delivered when MainActivity is already
                                // current.
                                intentGPay.putExtra(EXTRA_KEY, EXTRA_VALUE)
                                if (mActivity is MainActivity)
                                else mActivity.startActivity(intentGPay)
                                handled = true
                            }
                            "nav_sconti_map" -> {
                                val intentScontifile = Intent(mActivity, ScontiActivity::class.java)
                                if (mActivity is ScontiActivity)
                                else mActivity.startActivity(intentScontifile)
                                handled = true
                            }
                            "nav_settings" -> {
                                val intentImpostazioni =
                                    Intent(mActivity, ProfileActivity::class.java)
                                if (mActivity is ProfileActivity)
                                else mActivity.startActivity(intentImpostazioni)
                                handled = true
                            }
                            else -> {
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // Runs on every logged-in call, so an unhandled or absent link leaves a splash screen
            // open.
            finishSplash(handled)

        } else
            // Not logged in yet: keep the intent until the next attach
            pendingIntent = mIntent
        return handled
    }

    private fun finishSplash(handled: Boolean) {
        if (handled && mActivity is SplashActivity) mActivity.finish()
    }

    companion object {
        private var pendingIntent: Intent? = null
        @JvmField
        var EXTRA_KEY = "TUTORIAL"
        @JvmField
        var EXTRA_VALUE = "tutorial_gpay"
    }
}
