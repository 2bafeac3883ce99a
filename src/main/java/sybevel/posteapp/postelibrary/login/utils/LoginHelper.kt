/*
 * Obtains a level-0 access token: each entry point builds a claims map with authLevel "0" and a
 * fresh nonce, has XKeyFacade sign it into a JWT, then exchanges that JWT for a token. doL0Login
 * hands the exchange to LoginFacade.loginRegistry and stores the token from a callback. The
 * suspending doSynchronousL0Login calls JodOpenIdLibrary.authRegistry directly and stores the
 * result inline. Both write into the SessionManager singleton, so later requests read whatever
 * token the most recently completed call left there.
 */
package sybevel.posteapp.postelibrary.login.utils

import android.content.Context
import java.net.HttpCookie
import java.util.UUID
import org.syroto.mobile.android.openid.JodOpenIdLibrary
import org.syroto.mobile.android.openid.OpenIdSubjectEnum
import org.syroto.mobile.android.openid.values.JodAuthResult
import org.syroto.mobile.android.xkey.XKeyFacade
import sybevel.posteapp.postelibrary.login.LoginFacade
import sybevel.posteapp.postelibrary.login.callback.LoginCallback
import sybevel.posteapp.postelibrary.login.network.model.Response
import sybevel.posteapp.postelibrary.utils.Logger
import sybevel.posteapp.postelibrary.utils.SessionLogger
import sybevel.posteapp.postelibrary.utils.SessionManager

object LoginHelper {
    private const val TAG = "LoginHelper"
    fun doL0Login(context: Context) {
        var jwt = ""
        val config: MutableMap<String, Any> = LinkedHashMap()
        config["authLevel"] = "0"
        // A new random UUID is generated on every call, so each signed payload carries its own
        // nonce.
        val nonce = UUID.randomUUID().toString()
        config["nonce"] = nonce
        try {
            jwt = XKeyFacade.getInstance(context).getJWTfromPayload(" ", config)
        } catch (e: Exception) {
            // If signing fails the exception is only logged; jwt keeps its initial value and the
            // registry login below still runs.
            SessionLogger.logException(LoginHelper.TAG, "doL0Login -> Exception " + e.message, e)
        }
        LoginFacade.loginRegistry(context, jwt, object : LoginCallback {
            override fun onSuccess(cookies: List<HttpCookie>?, xpi: String?, response: Response?) {
                TODO("not implemented")
            }

            override fun onFailure(throwable: Throwable?) {
                TODO("not implemented")
            }

            override fun onSuccess(cookies: List<HttpCookie>?, response: JodAuthResult?) {
                val loginHolder = SessionManager.getInstance()
                // The token is stored even when it is null or empty; the check below only decides
                // which message is logged.
                loginHolder.setAccessToken(response?.accessToken)
                if (!response?.accessToken.isNullOrEmpty()) {
                    SessionLogger.logError(LoginHelper.TAG, "ACCESS TOKEN RECEIVED")
                } else {
                    SessionLogger.logError(LoginHelper.TAG, "NO ACCESS TOKEN")
                }
            }

            override fun onError(errorCode: String?, errorDescription: String) {
            }
        })
    }

    suspend fun doSynchronousL0Login(context: Context?) {
        var jwt = ""
        val config: MutableMap<String, Any> = LinkedHashMap()
        config["authLevel"] = "0"
        val nonce = UUID.randomUUID().toString()
        config["nonce"] = nonce
        try {
            jwt = XKeyFacade.getInstance(context).getJWTfromPayload(" ", config)
        } catch (e: Exception) {
            Logger.logException(LoginHelper.TAG, e.message, e)
        }
        val result = JodOpenIdLibrary.getInstance(context).authRegistry(OpenIdSubjectEnum.POSTEIT, jwt, LoginFacade.scope,
                LoginFacade.appName)
        // Only a result with no error code replaces the stored token; on error the previous token
        // stays in SessionManager.
        if (result.errorCode == null) {
            val loginHolder = SessionManager.getInstance()
            loginHolder.updateAccessToken(result.accessToken)
        }
    }
}
