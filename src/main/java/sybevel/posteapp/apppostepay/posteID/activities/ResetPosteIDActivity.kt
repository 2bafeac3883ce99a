/*
 * Hosts the PosteID reset navigation graph. On create it reads a from-login flag from the
 * launching intent, defaulting to true when the extra is absent, and passes it as the graph's
 * start arguments. Back presses are offered first to the BaseFragment the navigation host is
 * showing. The companion keys are shared with the reset fragments as bundle keys.
 */
package sybevel.posteapp.apppostepay.posteID.activities

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import androidx.navigation.Navigation

import kotlin.jvm.JvmField

import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.postelibrary.utils.view.BaseActivity
import sybevel.posteapp.postelibrary.utils.view.BaseFragment

class ResetPosteIDActivity : BaseActivity() {

    /**
     * Bundle keys read and written by the reset fragments, so renaming one here changes the
     * contract for both sides.
     */
    companion object {
        @JvmField
        var FROM_LOGIN_KEY: String

        @JvmField
        var OTP_DEBUG_KEY: String

        val numberKey: String

        init {
            FROM_LOGIN_KEY = "fromLogin"
            OTP_DEBUG_KEY = "otpdebug"
            numberKey = "numero"
        }
    }

    /**
     * Resolved lazily on first use in onCreate. A launch without the extra counts as coming from
     * login.
     */
    private val isResetFromlogin: Boolean by lazy {
        intent.getBooleanExtra(FROM_LOGIN_KEY, true)
    }

    override fun getLayoutResource(): Int = R.layout.activity_activate_navigation

    override fun getToolbarId(): Int = 0
    override fun getPosteToolbarId(): Int = R.id.toolbar

    override fun getToolbarShadowId(): Int = 0

    /**
     * The `!!` throws at first access if the layout lacks the navigation host view.
     */
    private val navHost by lazy {
        findViewById<View>(R.id.nav_host_fragment)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarColor = ContextCompat.getColor(this, R.color.primary)

        navHost.visibility = View.VISIBLE

        val args = Bundle()
        args.putBoolean(FROM_LOGIN_KEY, isResetFromlogin)

        // Setting the graph with args is how the start destination receives FROM_LOGIN_KEY.
        // ResetPosteIDFragment reads it from its arguments.
        Navigation.findNavController(navHost).setGraph(R.xml.pid_reset_navigation, args)
    }

    override fun setCustomTitle(s: String) {
        posteToolbar.setTitleText(s)
    }

    /**
     * A BaseFragment shown in the navigation host can consume back by returning true. Otherwise the
     * default back handling runs.
     */
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The primary navigation fragment is the destination the host is currently showing. It is
        // null if nothing is displayed yet, and then default back handling runs.
        val currentFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment
        if (currentFragment != null && currentFragment is BaseFragment) {
            if(currentFragment.onSupportBackPressed(null)) return
        }
        super.onBackPressed()
    }
}
