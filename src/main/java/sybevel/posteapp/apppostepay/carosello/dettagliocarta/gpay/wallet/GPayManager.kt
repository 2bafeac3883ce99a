/*
 * Connects the card detail screen to the Tap and Pay API and to the backend's Google Pay services
 * for one selected card. The constructor builds and connects a GoogleApiClient. Once it connects,
 * checkGPayWalletStatus reads the active wallet id and, on success, stores it in walletId and in
 * the application's sessionId, then asks the backend whether the card can be onboarded. Each
 * backend answer becomes AddressPresenter calls that enable, hide or reject the Google Pay option.
 * Activation runs activateGpay, then pushTokenize, which loads billing addresses and passes an
 * opaque card to Tap and Pay; deactivation sends the stored walletId and runs the status check
 * again. selectCard should run first so the alias, circuit and name are filled in, and calls that
 * launch Tap and Pay screens need the context to be an Activity.
 */
package sybevel.posteapp.apppostepay.carosello.dettagliocarta.gpay.wallet

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import sybevel.posteapp.apppostepay.AnalyticsPageNames
import sybevel.posteapp.apppostepay.PostePayApplication
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayBodyRequest
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayRequest
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayResponse
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayBodyRequest
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayRequest
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayResponse
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingBodyRequest
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingRequest
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingResponse
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.utils.DialogUtils
import sybevel.posteapp.apppostepay.utils.KeyValuePair
import sybevel.posteapp.apppostepay.utils.ReportController
import sybevel.posteapp.apppostepay.utils.LogKt.info
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback
import sybevel.posteapp.apppostepay.utils.LogKt.verbose
import sybevel.posteapp.apppostepay.utils.LogKt.warning
import retrofit2.Call
import retrofit2.Response

/**
 * Manages Google Pay lifecycle and communication with Tap and Pay API.
 */
class GPayManager(val context: Context, val callback: AddressPresenter) : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built once in init with this object as both connection listener and failure listener; every
     * Tap and Pay call in the class goes through it.
     */
    private val client: GoogleApiClient
    /**
     * Set only when the active-wallet lookup succeeds and cleared on status 15002; deactivateGpay
     * sends it, so it stays null until a lookup succeeds.
     */
    private var walletId: String? = null
    /**
     * Last statoOnboarding returned by the backend, also sent to analytics as the GPAY_status
     * value.
     */
    private var onboardingStatus: String? = null

    companion object {
        private val TAG = GPayManager::class.java.simpleName
    }

    /**
     * Card picked by selectCard; while it is null, requests carry a null alias, tokenize launches
     * nothing and the circuit lookups fall back to their default numbers.
     */
    private var card: CartaPostePay? = null

    init {
        client = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(TapAndPay.TAP_AND_PAY_API)
                .build()
        // GoogleApiClient.connect() returns at once; the wallet check starts later from
        // onConnected.
        client.connect()
    }

    fun selectCard(alias: String) {
        // Replaces any earlier selection; every later request reads this card.
        card = PostePayApplication.getInstance().findCardByAlias(alias)
    }

    /** Disconnects from Tap and Pay; nothing more is reported after it. */
    fun stop() {
        client.disconnect()
    }

    override fun onConnected(connectionHint: Bundle?) {
        // Each successful connection starts a fresh wallet status check.
        checkGPayWalletStatus()
    }

    fun checkGPayWalletStatus() {
        info(TAG, "checkGPayWalletStatus")
        // The result arrives asynchronously in the callback below, and its status code selects one
        // of five paths.
        val pendingResult = TapAndPay.TapAndPay.getActiveWalletId(client)
        pendingResult.setResultCallback {
            activeWalletIdResult: TapAndPay.GetActiveWalletIdResult ->
                val tapAndPayStatusCode = activeWalletIdResult.status.statusCode
                verbose(TAG, "TapAndPayStatusCode: " + tapAndPayStatusCode);
                // Tap and Pay status codes
                when (tapAndPayStatusCode) {
                    // Code 15003 starts tokenization of the selected card, which opens a Tap and
                    // Pay screen.
                    15003 -> {
                        tokenize()
                    }
                    15009 -> {
                        callback.onWalletUnavailable()
                    }
                    // Differs from 15009 only in clearing the stored wallet id before reporting
                    // the wallet unavailable.
                    15002 -> {
                        walletId = null
                        callback.onWalletUnavailable()
                    }
                    CommonStatusCodes.SUCCESS -> {
                        walletId = activeWalletIdResult.activeWalletId
                        verbose(TAG, "walletID: " + walletId)
                        // Copied into the application-wide sessionId because verifyGpayOnboarding
                        // reads the id from there, not from walletId.
                        PostePayApplication.getInstance().sessionId=walletId
                        verifyGpayOnboarding()
                    }
                    else -> {
                        // Any other code only fetches and logs the stable hardware id; the
                        // presenter is not called.
                        fetchStableHardwareId()
                    }
                }
        }
    }

    /**
     * Stateless singleton callback that logs the id or the failure status and keeps nothing.
     */
    private object StableHardwareIdCallback : ResultCallback<TapAndPay.GetStableHardwareIdResult> {
        override fun onResult(stableHardwareIdResult: TapAndPay.GetStableHardwareIdResult) {
            if (stableHardwareIdResult.status.isSuccess) {
                val stableHardwareId = stableHardwareIdResult.stableHardwareId
                verbose(TAG, "StableHardwareID: " + stableHardwareId);
            } else {
                warning(TAG, "StableHardwareID not available: " + stableHardwareIdResult.status.toString());
            }
        }
    }

    private fun fetchStableHardwareId() {
        TapAndPay.TapAndPay.getStableHardwareId(client).setResultCallback(StableHardwareIdCallback)
    }

    private fun tokenize() {
        // Copied to a local val so the null check smart-casts, because the field is a var.
        val card = card
        if (card != null) {
            // The outcome reaches the Activity under request code 1602. Provider and network come
            // from the circuit: a card matching the first listed circuit sends 3 and 3.
            TapAndPay.TapAndPay.tokenize(client,
                    context as Activity,
                    null,
                    getTokenServiceProvider(),
                    "",
                    getNetwork(),
                    1602)
        }
    }

    fun verifyGpayOnboarding() {
        // Runs only after a successful wallet lookup has set sessionId; otherwise nothing is
        // requested and the presenter hears nothing.
        if (PostePayApplication.getInstance().sessionId != null) {
            val body = VerificaGpayOnboardingRequest()
            val bodyRequest = VerificaGpayOnboardingBodyRequest();
            bodyRequest.aliasCarta = card?.alias
            bodyRequest.idGpayWallet=PostePayApplication.getInstance().sessionId ;
            body.body=bodyRequest
            DataProvider.verificaGpayOnboarding(context, body, object : ResponseCallback<VerificaGpayOnboardingResponse>() {
                override fun onSuccess(response: Response<VerificaGpayOnboardingResponse>?) {
                    // Only an answer marked isAbilitabile is examined further; a null response or
                    // a card that is not enabled goes straight to onGpayUnsupported.
                    if(response!=null&&response.body()!!.body.isAbilitabile) {
                        onboardingStatus = response.body()!!.body.statoOnboarding
                        // onboardabile enables the switch and hides onboarding. onboardata
                        // disables the switch and shows onboarding. non_onboardabile logs two
                        // screen views and rejects the card. Any other value logs one screen view
                        // and rejects it.
                        when (onboardingStatus) {
                            "onboardabile" -> {
                                callback.setGpayEnabled(true)
                                callback.setOnboardingVisible(false)
                            }
                            "non_onboardabile" -> {
                                ReportController.sendReport(AnalyticsPageNames.googlePayUnsupportedCardUrl,
                                        AnalyticsPageNames.googlePayUnsupportedCardName,
                                        ReportController.ReportAction.SCREEN_VIEW,
                                        KeyValuePair("DCSext.appversion", "3.15.69"),
                                        KeyValuePair("WT.cg_n", "Google Pay"))
                                ReportController.sendReport(AnalyticsPageNames.googlePayDisabledCardUrl,
                                        AnalyticsPageNames.googlePayDisabledCardName,
                                        ReportController.ReportAction.SCREEN_VIEW,
                                        KeyValuePair("DCSext.appversion", "3.15.69"),
                                        KeyValuePair("WT.cg_n", "Google Pay"))
                                callback.onGpayUnsupported()
                            }
                            "onboardata" -> {
                                callback.setGpayEnabled(false)
                                callback.setOnboardingVisible(true)
                            }
                            else -> {
                                ReportController.sendReport(AnalyticsPageNames.googlePayDisabledCardUrl,
                                        AnalyticsPageNames.googlePayDisabledCardName,
                                        ReportController.ReportAction.SCREEN_VIEW,
                                        KeyValuePair("DCSext.appversion", "3.15.69"),
                                        KeyValuePair("WT.cg_n", "Google Pay"))
                                callback.onGpayUnsupported()
                            }
                        }
                        // Sent after every branch above, including unexpected status strings, with
                        // that string attached.
                        ReportController.sendReport(
                                AnalyticsPageNames.cardDashboardUrl,
                                AnalyticsPageNames.cardDashboardTitle,
                                ReportController.ReportAction.SCREEN_VIEW,
                                KeyValuePair("DCSext.appversion", "3.15.69"),
                                KeyValuePair("DCSext.GPAY_status", onboardingStatus),
                                KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel))
                    }else{
                        callback.onGpayUnsupported()
                    }
                }
                override fun onFailure(call: Call<VerificaGpayOnboardingResponse>, t: Throwable) {
                    // Transport failure and backend rejection are handled the same way: the switch
                    // is turned off and the generic errore_gpay text is shown.
                    callback.setGpayEnabled(false)
                    val message = context.getString(R.string.errore_gpay)
                    callback.showError(message)
                }

                override fun onRejected(response: Response<VerificaGpayOnboardingResponse>) {
                    callback.setGpayEnabled(false)
                    val message = context.getString(R.string.errore_gpay)
                    callback.showError(message)
                }
            })
        }
    }

    // Tap and Pay token service provider of the selected card's circuit
    private fun getTokenServiceProvider(): Int {
        // Maps the circuit string to a token service provider number: the first listed circuit
        // gives 3, the second gives 4, and anything else, including no card, gives 1.
        when (card?.circuito) {
            "Mastercard" -> {
                return 3
            }
            "Visa Electron" -> {
                return 4
            }
            else -> {
                return 1
            }
        }
    }

    // Tap and Pay card network of the selected card's circuit
    private fun getNetwork(): Int {
        // Same circuits as getTokenServiceProvider but with 6 as the fallback, so an unlisted
        // circuit sends provider 1 together with network 6.
        when (card?.circuito) {
            "Mastercard" -> {
                return 3
            }
            "Visa Electron" -> {
                return 4
            }
            else -> {
                return 6
            }
        }
    }

    fun createWallet() {
        // Opens the Tap and Pay wallet creation screen, and the Activity gets the outcome under
        // request code 1601; a context that is not an Activity makes the cast throw
        // ClassCastException.
        TapAndPay.TapAndPay.createWallet(client,
                context as Activity,
                1601)
    }

    /**
     * Suspension and connection failure are ignored, so the presenter is told nothing in either
     * case.
     */
    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    interface AddressPresenter {
        /**
         * Show an error message
         * @param message message to be shown
         */
        fun showError(message: String)

        /**
         * Called when the backend does not enable Google Pay for the card, or returns a status
         * other than onboardabile or onboardata.
         */
        fun onGpayUnsupported()

        /**
         * Called for wallet status codes 15009 and 15002.
         */
        fun onWalletUnavailable()

        fun setOnboardingVisible(visible: Boolean)

        fun setGpayEnabled(enabled: Boolean)
    }

    /**
     * On success the returned activation token drives pushTokenize; failure and rejection hide
     * the loading and show a generic error.
     */
    fun activateGpay(signchallenge: String) {
        val body = AttivaGpayRequest()
        val bodyRequest = AttivaGpayBodyRequest();
        // Null if no card has been selected.
        bodyRequest.aliasCarta = card?.alias
        bodyRequest.signedChallenge=signchallenge;
        body.body=bodyRequest
        DataProvider.attivaGpay(context, body, object : ResponseCallback<AttivaGpayResponse>() {
            override fun onSuccess(response: Response<AttivaGpayResponse>) {
                // The token is passed on unchanged, and the loading indicator stays up until
                // pushTokenize ends.
                val activationToken = response.body()!!.body.activationToken
                pushTokenize(activationToken)
            }

            override fun onFailure(call: Call<AttivaGpayResponse>, t: Throwable) {
                DialogUtils.hideLoading()
                callback.showError(context.getString(R.string.errore_gpay))
            }

            override fun onRejected(response: Response<AttivaGpayResponse>) {
                DialogUtils.hideLoading()
                callback.showError(context.getString(R.string.errore_gpay))
            }
        })
    }

    private fun pushTokenize(activationToken: String) {
        DataProvider.getIndirizziFatturazione(context, object : ResponseCallback<IndirizziResponse>() {
            override fun onSuccess(response: Response<IndirizziResponse>) {
                // An empty address list ends the flow with the generic error and makes no Tap and
                // Pay call.
                if (response.body()!!.body.indirizzi.size > 0) {
                    var userAddress: UserAddress? = null
                    // Only the first address is considered, and only if it is marked preferito;
                    // otherwise userAddress stays null and the request carries no address.
                    if (response.body()!!.body.indirizzi[0].preferito) {
                        val indirizzo = response.body()!!.body.indirizzi[0]
                        // Street and number are joined, so "Via Roma" and "10" become "Via Roma,
                        // 10"; the country code is fixed to IT.
                        userAddress = UserAddress.newBuilder()
                                .setAddress1(indirizzo.indirizzo + ", " + indirizzo.civico)
                                .setAddress2("")
                                .setCountryCode("IT")
                                .setLocality(indirizzo.citta)
                                .setAdministrativeArea(indirizzo.provincia)
                                .setName(indirizzo.aliasIndirizzo)
                                .setPhoneNumber("")
                                .setPostalCode(indirizzo.cap)
                                .build()
                    }
                    var nick = card?.nickname
                    // Fallback display name built from the masked PAN: "************1234" gives
                    // "cartapostepay1234".
                    if(TextUtils.isEmpty(nick)){
                        nick="cartapostepay"+card?.maskedPan?.replace("*","")
                    }
                    // Kotlin's toByteArray defaults to UTF-8, so the token's characters become the
                    // opaque card bytes.
                    val opaquePaymentCard = activationToken.toByteArray()
                    // Removing the asterisks keeps only the visible digits: "************1234"
                    // gives "1234".
                    val lastDigits=card?.maskedPan?.replace("*","")
                    val pushTokenizeRequest = PushTokenizeRequest.Builder()
                            .setOpaquePaymentCard(opaquePaymentCard)
                            .setNetwork(getNetwork())
                            .setTokenServiceProvider(getTokenServiceProvider())
                            .setDisplayName(nick)
                            .setLastDigits(lastDigits)
                            .setUserAddress(userAddress)
                            .build()
                    // The Activity receives the push result under request code 1607; loading is
                    // hidden right after launch, not when the result arrives.
                    TapAndPay.TapAndPay.pushTokenize(client, context as Activity, pushTokenizeRequest, 1607);
                    DialogUtils.hideLoading()
                } else {
                    DialogUtils.hideLoading()
                    callback.showError(context.getString(R.string.errore_gpay))
                }
            }

            // A failed address request hides loading and only logs, while an empty list also shows
            // an error.
            override fun onFailure(call: Call<IndirizziResponse>, t: Throwable) {
                DialogUtils.hideLoading()
                info(ResponseCallback.TAG, "onFailure")
            }

            override fun onRejected(response: Response<IndirizziResponse>) {
                DialogUtils.hideLoading()
                info(ResponseCallback.TAG, "onError")
            }
        })
    }

    fun deactivateGpay(signchallenge: String) {
        val body = DisattivaGpayRequest()
        val bodyRequest = DisattivaGpayBodyRequest();
        bodyRequest.aliasCarta = card?.alias
        bodyRequest.signedChallenge=signchallenge;
        // Taken from the walletId field, which is null unless the last wallet lookup succeeded.
        bodyRequest.idGpayWallet=walletId
        body.body=bodyRequest
        DataProvider.disattivaGpay(context, body, object : ResponseCallback<DisattivaGpayResponse>() {
            override fun onSuccess(response: Response<DisattivaGpayResponse>) {
                // Runs the wallet status check again so the screen shows the card's new onboarding
                // state.
                checkGPayWalletStatus()
            }

            // Failure and rejection leave the screen unchanged, and the loading indicator is not
            // touched here.
            override fun onFailure(call: Call<DisattivaGpayResponse>, t: Throwable) {

            }

            override fun onRejected(response: Response<DisattivaGpayResponse>) {

            }
        })

    }
}
