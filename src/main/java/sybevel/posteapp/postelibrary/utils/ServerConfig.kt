/*
 * Chooses which web-service environment the login library talks to: always production in release
 * builds, and read from the "ws_list" default preference otherwise.
 */
package sybevel.posteapp.postelibrary.utils

import android.content.Context
import android.preference.PreferenceManager
import sybevel.posteapp.postelibrary.BuildConfig
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin

object ServerConfig {
    @JvmStatic
    fun resolveWsList(context: Context?): ConstantsLogin.WS_LIST {
        // With no stored value the default "2" applies, so a fresh debug install selects
        // COLLAUDO1; a non-numeric stored string makes Integer.valueOf throw
        // NumberFormatException.
        val serverPreference = PreferenceManager.getDefaultSharedPreferences(context).getString("ws_list", "2")
        val selectedConf = Integer.valueOf(serverPreference!!)
        val wsList: ConstantsLogin.WS_LIST
        if (BuildConfig.BUILD_TYPE.contentEquals("release")) {
            wsList = ConstantsLogin.WS_LIST.PRODUZIONE
        } else {
            // Values 0 to 4 map in order to STUB, DEV, COLLAUDO1, CERTIFICAZIONE and PRODUZIONE;
            // anything else, such as 7, also falls back to PRODUZIONE.
            wsList = if (selectedConf != null && selectedConf == 0) {
                ConstantsLogin.WS_LIST.STUB
            } else if (selectedConf != null && selectedConf == 1) {
                ConstantsLogin.WS_LIST.DEV
            } else if (selectedConf != null && selectedConf == 2) {
                ConstantsLogin.WS_LIST.COLLAUDO1
            } else if (selectedConf != null && selectedConf == 3) {
                ConstantsLogin.WS_LIST.CERTIFICAZIONE
            } else if (selectedConf != null && selectedConf == 4) {
                ConstantsLogin.WS_LIST.PRODUZIONE
            } else {
                ConstantsLogin.WS_LIST.PRODUZIONE
            }
        }
        return wsList
    }
}
