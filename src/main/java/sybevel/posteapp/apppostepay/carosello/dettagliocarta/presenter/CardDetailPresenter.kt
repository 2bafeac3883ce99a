/*
 * Drives a card detail screen. It finds the card by alias, loads its balance and its enabled
 * abilities, and turns switch changes into a two-step modification. For world area, online
 * shopping and contactless, verifyModification sends the changed request and, on success, stores a
 * challenge and asks the view for the PosteId pin. The pin comes back through onPosteIdInserted,
 * which signs a challenge and passes the signature to executeModification, and that call reloads
 * the screen. attachView must run first, because alias and model are lateinit. cardDetailModel is
 * filled by loadAbilitazioni and read by the toggles and intent builders. Google Pay state runs
 * through GPayManager and AddressPresenter, which call back into this class.
 */
package sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import sybevel.posteapp.apppostepay.ConfigKeys
import sybevel.posteapp.apppostepay.PostePayApplication
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.SecurePrefs
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.gpay.AddressPresenter
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.gpay.wallet.GPayManager
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.EseguiModificaAbilitazioniRequest
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.EseguiModificaAbilitazioniResponse
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.Massimali
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.AreaGeografica
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyResponse
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniResponse
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.AreaGeograficaRequest
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.GruppiMCCRequest
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerficaModificaAbilitazioniResponse
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerificaModificaAbilitazioniRequest
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay
import sybevel.posteapp.apppostepay.model.ws.masterpass.Countries
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse
import sybevel.posteapp.apppostepay.preferences.WalletManager
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.ui.activity.landing.CardDetailModalActivity
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper
import sybevel.posteapp.apppostepay.utils.DialogUtils
import sybevel.posteapp.apppostepay.utils.PostePayUtils
import sybevel.posteapp.apppostepay.utils.SwrveManager
import sybevel.posteapp.apppostepay.utils.callbacks.ResponseCallback
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback as PostepayCallback
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper
import sybevel.posteapp.apppostepay.utils.requests.RequestHelper
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback
import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper
import sybevel.posteapp.postelibrary.login.utils.ScaUtils
import sybevel.posteapp.postelibrary.utils.AppLauncher
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs
import retrofit2.Call
import retrofit2.Response

/**
 * Acts as the listener for both GPayManager and AddressPresenter, passing itself as the callback
 * target. The context is cast to FragmentActivity in setWorldArea and to Activity on the SCA error
 * path, so it must be an activity there.
 */
class CardDetailPresenter(val context: Context) : GPayManager.AddressPresenter, AddressPresenter.AddressListener, CardDetailView {
    /**
     * Set only by loadCardState when Google Pay is available. While it is null,
     * confirmGooglePayEnrollment and onWalletUnavailable do nothing.
     */
    private var gpayHelper: GPayManager? = null
    /**
     * Assigned only by attachView. Every UI update below goes through a null-safe call, so results
     * that arrive while no view is attached are dropped.
     */
    var view: CardDetailListener? = null
        private set
    /**
     * Reading this or model before attachView throws UninitializedPropertyAccessException.
     */
    lateinit var alias: String
    /**
     * Written by the success path of verifyModification and read only by the ScaHelper branch of
     * onPosteIdInserted. The other branch fetches its own challenge.
     */
    private var challenge: String? = null
    lateinit var model: CartaPostePay
    /**
     * Stays null until loadAbilitazioni succeeds. Aborted or failed loads keep the previous value,
     * and the toggles and intents read from that value.
     */
    private var cardDetailModel: RecuperaAbilitazioniBodyResponse? = null

    /**
     * view and alias are assigned before loadCardState, which reads both. A card whose type is 4
     * gets no abilities container and cannot edit its alias.
     */
    override fun attachView(cardDetailListener: CardDetailListener?, alias: String) {
        view = cardDetailListener
        this.alias = alias
        model = PostePayApplication.getInstance().findCardByAlias(alias)
        loadCardState()
        if (model.getCardType() == 4) {
            cardDetailListener?.showContainerAbilitazioni(false)
            cardDetailListener?.disableAliasContainer(true)
        }
    }

    /**
     * Unlike loadAbilitazioni, this does not show the loading indicator itself, although every
     * outcome hides it.
     */
    override fun loadSaldo() {
        RequestHelper.loadMovements(context, model.getAlias(),
                object : ResponseCallback<SaldoListaResponse?>() {
                    override fun onSuccess(response: Response<SaldoListaResponse?>) {
                        view?.let {
                            response.body()?.body?.let { saldoBody ->
                                PostePayUtils.negateIfMinus(saldoBody.saldo.saldoDisponibile,
                                        saldoBody.saldo.segnoSaldoDisponibile)
                            }
                            it.onSaldoResponse(response)
                            it.hideSaldoLoading()
                        }
                    }

                    // Shows the server's command result description when the body carries one.
                    // Without a body or description it falls back to the generic connection error.
                    override fun onAborted(response: Response<SaldoListaResponse?>) {
                        view?.let {
                            val message = response.body()?.headerResponse?.commandResultDescription
                            if (message != null) {
                                it.showSaldoError(message)
                            } else {
                                it.showConnectionError()
                            }
                            it.hideSaldoLoading()
                        }
                    }

                    override fun onFailure(call: Call<SaldoListaResponse?>, t: Throwable) {
                        view?.let {
                            it.hideSaldoLoading()
                            it.showConnectionError()
                        }
                    }
                })
    }

    /**
     * Reuses the balance loading indicator. On abort or failure the view still receives the last
     * loaded model, which may be null, so the switches go back to the last known state.
     */
    override fun loadAbilitazioni() {
        view?.showSaldoLoading()
        RequestHelper.loadEnabledAbilities(context, model.getAlias(),
                object : ResponseCallback<RecuperaAbilitazioniResponse?>() {
                    override fun onSuccess(response: Response<RecuperaAbilitazioniResponse?>) {
                        // Assumes a successful response always has a body. A null body throws
                        // here.
                        cardDetailModel = response.body()!!.body
                        view?.let {
                            it.showAbilitazioni(cardDetailModel)
                            it.hideSaldoLoading()
                        }
                    }

                    override fun onAborted(response: Response<RecuperaAbilitazioniResponse?>) {
                        view?.let {
                            it.showSaldoError(response.body()!!.headerResponse.commandResultDetails)
                            it.showAbilitazioni(cardDetailModel)
                            it.hideSaldoLoading()
                        }
                    }

                    override fun onFailure(call: Call<RecuperaAbilitazioniResponse?>, t: Throwable) {
                        view?.let {
                            it.showConnectionError()
                            it.showAbilitazioni(cardDetailModel)
                            it.hideSaldoLoading()
                        }
                    }
                })
    }

    /**
     * The second step of a modification. It sends the signature produced in onPosteIdInserted.
     * Every outcome clears the pending flag and calls view.loadData, so the screen reloads the
     * current state even when the change was rejected.
     */
    fun executeModification(signedChallenge: String) {
        view?.showSaldoLoading()
        val req = EseguiModificaAbilitazioniRequest(signedChallenge)
        val responseCallback: PostepayCallback<EseguiModificaAbilitazioniResponse?> = object : PostepayCallback<EseguiModificaAbilitazioniResponse?>() {
            override fun onSuccess(response: Response<EseguiModificaAbilitazioniResponse?>) {
                view?.let {
                    it.hideSaldoLoading()
                    it.setAbilitazioniPending(false)
                    it.loadData()
                    it.hideSaldoLoading()
                }
            }

            override fun onRejected(response: Response<EseguiModificaAbilitazioniResponse?>) {
                view?.let {
                    it.hideSaldoLoading()
                    it.setAbilitazioniPending(false)
                    it.loadData()
                }
                val responseValue = response.body()!!.headerResponse
                // Reason "PID-10" goes to the PosteId-specific error, with the same code 400 that
                // verifyModification passes to requestPosteId. Any other rejection shows its
                // details as a plain error.
                if ("PID-10" == responseValue.commandResultReason) {
                    view?.showPosteIdError(responseValue.commandResultDetails, 400)
                    view?.hideSaldoLoading()
                } else {
                    view?.showSaldoError(responseValue.commandResultDetails)
                    view?.hideSaldoLoading()
                }
            }

            override fun onFailure(call: Call<EseguiModificaAbilitazioniResponse?>, t: Throwable) {
                view?.let {
                    it.hideSaldoLoading()
                    it.setAbilitazioniPending(false)
                    it.loadData()
                }
                // This dialog uses the context directly, so it appears even when no view is
                // attached.
                DialogUtils.showConnectionError(context, null)
                view?.hideSaldoLoading()
            }
        }

        DataProvider.eseguiAbilitazioniPostepay(context, req, responseCallback)
    }

    /**
     * The first step of a modification. The switches are marked pending until the flow ends. On
     * success the view is asked for the PosteId pin with code 400, and the returned challenge is
     * stored for the signing step. Rejection and failure clear the pending flag at once.
     */
    fun verifyModification(verificaReq: VerificaModificaAbilitazioniRequest) {
        view?.let {
            it.showSaldoLoading()
            it.setAbilitazioniPending(true)
        }
        val responseCallback: PostepayCallback<VerficaModificaAbilitazioniResponse?> = object : PostepayCallback<VerficaModificaAbilitazioniResponse?>() {
            override fun onSuccess(response: Response<VerficaModificaAbilitazioniResponse?>) {
                view?.let {
                    it.hideSaldoLoading()
                    it.requestPosteId(400)
                }
                challenge = response.body()?.body?.challenge
            }

            override fun onRejected(response: Response<VerficaModificaAbilitazioniResponse?>) {
                view?.let {
                    it.hideSaldoLoading()
                    it.showSaldoError(response.body()!!.headerResponse.commandResultDetails)
                    it.setAbilitazioniPending(false)
                }
            }

            override fun onFailure(call: Call<VerficaModificaAbilitazioniResponse?>, t: Throwable) {
                view?.let {
                    it.hideSaldoLoading()
                    it.showConnectionError()
                    it.setAbilitazioniPending(false)
                }
            }
        }
        DataProvider.verificaAbilitazioniPostepay(context, verificaReq, responseCallback)
    }

    /**
     * Returns null when contactless operations are not allowed for the card. When no ceiling
     * matches codMassimale, which includes the case where no model is loaded yet, an intent with
     * no extras is still returned. VALUE is passed as a string, so a ceiling of 250 travels as
     * "250".
     */
    override fun getLimitIntent(codMassimale: String, title: String, type: Int): Intent? {
        if (RequestHelper.isContactlessAllowed(context, model.getAlias())) {
            val intent = Intent(context, CardDetailModalActivity::class.java)
            val massimali = findMassimale(codMassimale)
            if (massimali != null) {
                intent.putExtra("type", type)
                intent.putExtra("ALIAS", model.getAlias())
                intent.putExtra("MIN", massimali.valoreMinimoRange)
                intent.putExtra("MAX", massimali.valoreMassimoRange)
                intent.putExtra("FASE", massimali.importoMultiploMassimale)
                intent.putExtra("VALUE", "" + massimali.valoreMassimale)
                intent.putExtra("title", title)
                intent.putExtra("MODEL", cardDetailModel)
            }
            return intent
        }
        return null
    }

    /**
     * Only the first geographic area is compared and changed. For example, if that area is enabled
     * and isChecked is false, a verify request is built from the loaded model with that area set
     * to false, and the current contactless flag is copied in. When both checks pass, the method
     * returns without hiding the loading indicator, even if no request was sent. The indicator is
     * hidden here only when a check fails.
     */
    override fun setWorldArea(isChecked: Boolean) {
        if (RequestHelper.isContactlessAllowed(context, model.getAlias())) {
            if (WalletManager.isCardActionAllowed((context as FragmentActivity), model.getAlias(), 10)) {
                cardDetailModel?.let {
                    if (isChecked != (it.areeGeografiche[0] as AreaGeografica).isAbilitazione) {
                        val request = RequestHelper.buildVerificaRequest(model.getAlias(), it)
                        if (RequestHelper.isContactlessAllowed(context, model.getAlias())) {
                            request.body.setOperativitaContactless(it.isOperativitaContactless)
                            val areaGeograficaRequest = (request.body.areeGeografiche[0] as AreaGeograficaRequest)
                            areaGeograficaRequest.valore = isChecked
                            verifyModification(request)
                        }
                    }
                }
                return
            }
        }
        view?.hideSaldoLoading()
    }

    /**
     * A linear scan that returns the first ceiling with an equal code. It returns null when the
     * model is not loaded or no code matches.
     */
    fun findMassimale(codice: String): Massimali? {
        cardDetailModel?.let {
            val massimali = it.massimali
            for (massimale in massimali) {
                if (massimale.codice == codice) {
                    return massimale
                }
            }
        }
        return null
    }

    override fun setGpayEnabled(isChecked: Boolean) {
        view?.setGooglePayChecked(isChecked)
    }

    /**
     * Online shopping counts as enabled if at least one MCC group allows virtual terminals. For
     * example, with three groups of which one is enabled, unchecking the switch sends all three
     * groups with false. Checking the switch in the same state does nothing, because the state
     * already counts as enabled.
     */
    override fun setShopOnline(isChecked: Boolean) {
        if (RequestHelper.isContactlessAllowed(context, model.getAlias())) {
            cardDetailModel?.let {
                var numberIntAbilitati = 0
                val mccs = it.gruppiMCC
                for (curr in mccs) {
                    if (curr.isAbilitazioneTerminaliVirtuali) {
                        numberIntAbilitati++
                    }
                }
                val abilitati = numberIntAbilitati > 0
                if (isChecked != abilitati) {
                    val request = RequestHelper.buildVerificaRequest(model.getAlias(), it)
                    // The request's group list is replaced entirely, with every group set to the
                    // same value. Per-group settings from the loaded model are not kept in it.
                    val gruppiMCCRequests: MutableList<GruppiMCCRequest> = ArrayList()
                    for (mcc in mccs) {
                        val gruppiMCCRequest = GruppiMCCRequest(mcc.codice, isChecked)
                        gruppiMCCRequests.add(gruppiMCCRequest)
                    }
                    request.body.gruppiMCC = gruppiMCCRequests
                    verifyModification(request)
                }
            }
        }
    }

    /**
     * Sends a verify request only when a model is loaded and the requested value differs from the
     * loaded contactless flag.
     */
    override fun setContactless(isChecked: Boolean) {
        if (RequestHelper.isContactlessAllowed(context, model.getAlias())) {
            val detailModel = cardDetailModel
            if (detailModel != null && isChecked != detailModel.isOperativitaContactless) {
                val verificaModificaAbilitazioniRequest = RequestHelper.buildVerificaRequest(model.getAlias(), detailModel)
                verificaModificaAbilitazioniRequest.body.setOperativitaContactless(isChecked)
                verifyModification(verificaModificaAbilitazioniRequest)
            }
        }
    }

    /**
     * Requires a model loaded by loadAbilitazioni, because the !! on its MCC groups throws
     * otherwise. The groups are copied into a new ArrayList before being put into the intent.
     */
    override fun getLimitDayIntent(): Intent {
        val intent = Intent(context, CardDetailModalActivity::class.java)
        intent.putExtra("ALIAS", model.getAlias())
        intent.putExtra("type", 4)
        intent.putExtra("MCC", ArrayList(cardDetailModel?.gruppiMCC!!))
        intent.putExtra("title", context.getString(R.string.card_detail_online_buy))
        intent.putExtra("MODEL", cardDetailModel)
        return intent
    }

    // Google Pay is offered only for card types "86" and "89" and when enabled in the app config
    private val isGpayAvailable: Boolean
        get() {
            if (model.getTipologia() != null) {
                if (model.getTipologia() == "86" || model.getTipologia() == "89") {
                    if (ConfigData.get().getgPayEnabled()) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * The overlay stays visible on the non-Google-Pay path. Each call builds a new GPayManager and
     * replaces the previous one.
     */
    override fun loadCardState() {
        // The card overlay is hidden first and shown again only at the end of the Google Pay path,
        // after the helper is created and the visibility is chosen.
        view?.setGoogleCardHidden(true)
        if (isGpayAvailable) {
            val helper = GPayManager(context, this)
            helper.selectCard(alias)
            gpayHelper = helper
            // A card already in the wallet hides the Google Pay control. Any other card shows it.
            if (WalletManager.containsCard(alias)) {
                view?.setGooglePayVisible(false)
            } else {
                view?.setGooglePayVisible(true)
            }
            view?.setGoogleCardHidden(false)
        } else {
            view?.showScopriDiPiu(true)
        }
    }

    /**
     * The message is ignored. The only effect is that the view reverts the Google Pay switch.
     */
    override fun showError(messaggio: String) {
        view?.revertGooglePaySwitch()
    }

    /**
     * The switch reflects whether WalletManager already holds the card, not the enrollment result.
     */
    override fun loadWalletState() {
        view?.setGooglePayChecked(WalletManager.containsCard(alias))
    }

    override fun onContainerClick() {
        view?.setGooglePayVisible(true)
    }

    /**
     * Stops the helper but keeps the reference. The field is replaced only when loadCardState runs
     * again.
     */
    override fun onWalletUnavailable() {
        gpayHelper?.stop()
    }

    /**
     * Picks one of two signing paths from the isNewPosteId preference. Both paths end in
     * executeModification when signing succeeds. The new path signs the challenge stored by
     * verifyModification through ScaHelper. The other path requests a fresh challenge from
     * ChallengeLoader and signs it with SecureAccountHelper.
     */
    override fun onPosteIdInserted(pin: String) {
        val prefs = SecurePrefs.getInstance(context)
        if (prefs.isNewPosteId) {
            ScaHelper.signChallenge(context, challenge, pin, object : ScaCallback {
                override fun onResult(success: Boolean, signedChallenge: String?) {
                    if (success) {
                        executeModification(signedChallenge!!)
                    } else {
                        // On failure, signedChallenge carries the error passed to gestioneErrori.
                        // A generic and revoked error clears both PosteId flags and restarts the
                        // app. A non-generic error shows signedChallenge as the dialog text.
                        // initSca restarts the app in either case.
                        ScaUtils.gestioneErrori(context as Activity, signedChallenge, object : ScaUtils.SCAHelperErrorInterface {
                            override fun onFinish(generic: Boolean, revoked: Boolean, initSca: Boolean) {
                                if (generic) {
                                    if (revoked) {
                                        val prefs = SecurePrefs.getInstance(context)
                                        prefs.setPosteId(false)
                                        SecurePrefs.getInstance(context).setNewPosteId(false)
                                        PostePayApplication.restartApp()
                                    }
                                } else {
                                    PosteDialogs.showErrorDialog(context, context.getString(R.string.avviso), signedChallenge)
                                }
                                if (initSca) {
                                    PostePayApplication.restartApp()
                                }
                            }
                        })
                    }
                }
            })
        } else {
            ChallengeLoader.requestChallenge(context, object : ChallengeLoader.ChallengeCallback {
                override fun onResult(success: Boolean, challenge: String?) {
                    if (success) {
                        if (!TextUtils.isEmpty(challenge)) {
                            // Only exceptions thrown synchronously by signData are caught here,
                            // and they are shown as connection errors.
                            try {
                                SecureAccountHelper.signData(context, challenge, pin, object : SecureAccountHelper.SignCallback {
                                    override fun onSignResult(signature: String?, publicKey: String?) {
                                        if (!TextUtils.isEmpty(signature)) {
                                            executeModification(signature!!)
                                        } else {
                                            // An empty signature only hides the loading indicator.
                                            // No error is shown and the pending flag stays as it
                                            // is.
                                            view?.hideSaldoLoading()
                                        }
                                    }
                                })
                            } catch (e: Exception) {
                                view?.let {
                                    it.showConnectionError()
                                    it.hideSaldoLoading()
                                }
                            }
                        } else {
                            view?.let {
                                it.showConnectionError()
                                it.hideSaldoLoading()
                            }
                        }
                    } else if (!TextUtils.isEmpty(challenge)) {
                        view?.let {
                            it.showSaldoError(challenge!!)
                            it.hideSaldoLoading()
                        }
                    } else {
                        view?.let {
                            it.showConnectionError()
                            it.hideSaldoLoading()
                        }
                    }
                }
            })
        }
    }

    override fun setOnboardingVisible(enabled: Boolean) {
        view?.showAbilitaCarta(enabled)
    }

    /**
     * Does nothing without a helper, which means Google Pay is unavailable, or without a code.
     * Analytics and Swrve events are sent before the helper is asked to activate or deactivate.
     */
    override fun confirmGooglePayEnrollment(enabled: Boolean, code: String?) {
        val helper = gpayHelper
        if (helper != null && code != null) {
            if (enabled) {
                AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey18, ConfigKeys.configKey4)
                SwrveManager.getInstance().sendEvent(context, "gpay.enabled", null)
                helper.activateGpay(code)
            } else {
                AnalyticsHelper.getInstance().logEvent(ConfigKeys.configKey18, ConfigKeys.configKey5)
                SwrveManager.getInstance().sendEvent(context, "gpay.disabled", null)
                helper.deactivateGpay(code)
            }
        }
    }

    override fun onErrorMessage(message: String) {
        view?.showSaldoError(message)
    }

    override fun onGpayUnsupported() {
        view?.showScopriDiPiu(true)
    }

    /**
     * Asks the view for the PosteId with code 1606. enrollGooglePay also calls this directly when
     * disabling.
     */
    override fun onConsentDeclined() {
        view?.requestPosteId(1606)
    }

    /**
     * The switch is first set to the opposite of the request, so it keeps showing the old state
     * until enrollment completes. When the Google Pay app is not installed, a download dialog
     * appears instead. Enabling starts by loading the billing address, with this presenter as the
     * listener. Disabling goes straight to the PosteId request.
     */
    override fun enrollGooglePay(enabled: Boolean) {
        view?.setGooglePayChecked(!enabled)
        if (!AppLauncher.isAppInstalled("com.google.android.apps.walletnfcrel", context.packageManager)) {
            view?.showDownloadGooglePayDialog()
        } else {
            if (enabled) {
                val addressPresenter = AddressPresenter(context, this)
                addressPresenter.loadBillingAddress()
            } else {
                onConsentDeclined()
            }
        }
    }

    /**
     * These AddressPresenter callbacks are ignored, so countries, subdivisions, saved addresses
     * and email have no effect on this screen.
     */
    override fun onCountriesLoaded(countries: List<Countries>?) {}
    override fun onAddressSaved(indirizzoFatturazione: IndirizzoModel) {}
    override fun onSubDivisionsLoaded(subdivisions: List<Countries>?) {}

    override fun onEmailLoaded(email: String) {}
}
