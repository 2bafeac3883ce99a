/*
 * Turns taps and service results for a showcase list of Attivita into screen updates, service
 * calls and payment authorization flows. The presenter implements ActivitiesView and passes itself
 * to ShowcaseManager on most calls, so results can come back through showActivities, setLoading
 * and the error methods, which forward them to the nullable ShowcaseView. State is shared across
 * calls: showActivities stores the grouped map that openActivityDetail reads later, and
 * setWalletId stores the id that setLoading uses for the warning. openActivityDetail and
 * dispatchActivity both branch on the activity type. Postepay and Masterpass types go through
 * PaymentAuthorizer, SYNC_WALLET and NSR go to the service, and other types open a detail screen
 * or are deleted.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

import android.app.Activity
import android.content.Intent
import sybevel.posteapp.apppostepay.AppPrefs
import sybevel.posteapp.apppostepay.model.notifications.NotificationData
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaResponse
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaResponse
import sybevel.posteapp.apppostepay.preferences.WalletManager
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.DetailMBActivity
import sybevel.posteapp.apppostepay.ui.activity.showcase.DetailActivitiesActivity
import sybevel.posteapp.apppostepay.utils.DialogUtils
import sybevel.posteapp.apppostepay.utils.NeosuranceManager
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle
import sybevel.posteapp.apppostepay.utils.postepay.PaymentAuthorizer
import sybevel.posteapp.apppostepay.utils.postepay.PaymentAuthorizer.EseguiListener
import sybevel.posteapp.apppostepay.utils.postepay.PaymentAuthorizer.RecuperaListener
import sybevel.posteapp.postelibrary.SecureHolder.PushActivity
import sybevel.posteapp.postelibrary.SecureHolder.model.PushSCA

/**
 * The Activity is kept as a field and used for intents, dialogs and preferences; the view is only
 * reached through getView() with safe calls, so a null view drops every update without failing.
 */
class ActivitiesPresenter(
    context: Activity,
    private var view: ShowcaseView?
) : ActivitiesView {
    private var activity: Activity = context
    /**
     * Created once per presenter from the same Activity; each call except loadPushActivities
     * passes this presenter as the callback.
     */
    private val service = ShowcaseManager(activity)
    /**
     * Maps each parent activity to its child activities in insertion order; it stays null until
     * showActivities runs.
     */
    private var activityGroups: LinkedHashMap<Attivita, List<Attivita>>? = null
    /**
     * Assigned only in setWalletId and read only in setLoading; it is separate from the walletId
     * parameters that other methods hand straight to the service.
     */
    private var walletId: String? = null

    fun getActivity(): Activity {
        return activity
    }

    fun getView(): ShowcaseView? {
        return view
    }

    /**
     * Only stores the grouping for openActivityDetail; rendering happens in setLoading(true),
     * which shows service.activities.
     */
    override fun showActivities(activities: LinkedHashMap<Attivita, List<Attivita>>?) {
        activityGroups = activities
    }


    fun loadActivities(
        isColdStart: Boolean,
        walletId: String?
    ) {
        // While the ACTIVITIES throttle has not expired, the request is dropped, showLoading is
        // called and the service is not contacted.
        if (!ActionThrottle.isExpired(ActionThrottle.ScreenKey.ACTIVITIES, 2)) {
            getView()?.showLoading()
            return
        }

        // A non-cold start calls hideLoading before the request; a cold start leaves the view
        // untouched.
        if (!isColdStart) getView()?.hideLoading()

        this.service.loadActivities(isColdStart, walletId, this)
    }

    /**
     * Calls hideLoading, then hands the activity to the service's deleteActivity with the given
     * wallet id.
     */
    fun handleActivity(
        activity: Attivita,
        walletId: String?
    ) {
        getView()?.hideLoading()

        this.service.deleteActivity(activity, walletId, this)
    }

    /**
     * Reached from openActivityDetail for SYNC_WALLET items.
     */
    fun syncWallet(activity: Attivita) {
        getView()?.hideLoading()

        service.syncWallet(activity, this)
    }

    /**
     * Reached from openActivityDetail for NSR items; it asks the service to recover the purchase
     * URL.
     */
    fun authorizeActivity(activity: Attivita) {
        getView()?.hideLoading()

        service.recoverPurchaseUrl(activity, this)
    }

    /**
     * Reached from dispatchActivity for SYNC_WALLET items; it resumes the sync with the given
     * wallet id.
     */
    fun confirmActivity(
        activity: Attivita,
        walletId: String?
    ) {
        getView()?.hideLoading()

        service.resumeSync(activity, walletId, this)
    }

    /**
     * Picks a destination for a tapped activity. A PushSCA opens PushActivity. Postepay and
     * Masterpass types fetch the pending request first, SYNC_WALLET and NSR call the service, and
     * anything else opens DetailActivitiesActivity. Example: AUTORIZZAZIONE_MASTERPASS without a
     * PushSCA fetches the Masterpass request and, on success, opens DetailMBActivity with
     * PULSANTEMASTERPASS true.
     */
    fun openActivityDetail(
        data: Attivita,
        walletId: String?
    ) {
        // A present PushSCA takes priority over the type; the else branch at the end handles it.
        if (data.getPushSCA() == null) {
            // A null type, or a type that matches no branch below, falls through to the generic
            // detail screen.
            if (data.getTipo() != null) {
                when (data.getTipo()) {
                    "PULSANTEPOSTEPAY", "AUTORIZZAZIONE_POSTEPAY" -> {
                        // The wallet id sent with the fetch comes from WalletManager, while the
                        // intent's id_wallet extra is read from AppPrefs lastWallet.
                        val wallet =
                            WalletManager.getWallet()

                        // The listener reports the fetch result; the return after this call keeps
                        // the generic detail screen from opening as well.
                        PaymentAuthorizer.fetchPostepayRequest(
                            getActivity(), wallet.getId(), data.getTransactionId(),
                            object : RecuperaListener {
                                override fun onResult(
                                    success: Boolean,
                                    response: RecuperaRichiestaResponse?
                                ) {
                                    // On success, the fetched body and a NotificationData tagged
                                    // PULSANTEPOSTEPAY with the transaction id are passed to
                                    // DetailMBActivity.
                                    if (success) {
                                        val intent = Intent(
                                            getActivity(),
                                            DetailMBActivity::class.java
                                        )
                                        intent.putExtra(
                                            NotificationData::class.java
                                                .name,
                                            NotificationData(
                                                "PULSANTEPOSTEPAY",
                                                "PULSANTEPOSTEPAY",
                                                data.getTransactionId()
                                            )
                                        )

                                        intent.putExtra("activities", response!!.getBody())
                                        intent.putExtra(
                                            "id_wallet",
                                            AppPrefs.getInstance(getActivity()).lastWallet
                                        )
                                        // PULSANTEMASTERPASS false marks the Postepay variant; the
                                        // Masterpass branch sets it to true.
                                        intent.putExtra("PULSANTEMASTERPASS", false)

                                        getActivity().startActivity(intent)
                                    } else {
                                        // On failure, a missing response shows the generic error;
                                        // otherwise the header's result details are shown.
                                        if (response == null) {
                                            showGenericError()
                                        } else {
                                            showError(
                                                response.getHeaderResponse()
                                                    .getCommandResultDetails()
                                            )
                                        }
                                    }
                                }
                            })
                        return
                    }

                    "PULSANTEMASTERPASS", "AUTORIZZAZIONE_MASTERPASS" -> {
                        val wallet =
                            WalletManager.getWallet()

                        // Same flow as the Postepay branch, using the Masterpass fetch and the
                        // PULSANTEMASTERPASS tag.
                        PaymentAuthorizer.fetchMasterpassRequest(
                            getActivity(), wallet.getId(), data.getTransactionId(),
                            object : RecuperaListener {
                                override fun onResult(
                                    success: Boolean,
                                    response: RecuperaRichiestaResponse?
                                ) {
                                    if (success) {
                                        val intent = Intent(
                                            getActivity(),
                                            DetailMBActivity::class.java
                                        )
                                        intent.putExtra(
                                            NotificationData::class.java
                                                .name,
                                            NotificationData(
                                                "PULSANTEMASTERPASS",
                                                "PULSANTEMASTERPASS",
                                                data.getTransactionId()
                                            )
                                        )

                                        intent.putExtra("activities", response!!.getBody())
                                        intent.putExtra(
                                            "id_wallet",
                                            AppPrefs.getInstance(getActivity()).lastWallet
                                        )
                                        // Unlike the Postepay branch, this intent also sets
                                        // PULSANTEPOSTEPAY and PAGAMENTO_MERCHANT to false.
                                        intent.putExtra("PULSANTEMASTERPASS", true)
                                        intent.putExtra("PULSANTEPOSTEPAY", false)
                                        intent.putExtra("PAGAMENTO_MERCHANT", false)

                                        getActivity().startActivity(intent)
                                    } else {
                                        if (response == null) {
                                            showGenericError()
                                        } else {
                                            showError(
                                                response.getHeaderResponse()
                                                    .getCommandResultDetails()
                                            )
                                        }
                                    }
                                }
                            })
                        return
                    }

                    "SYNC_WALLET" -> {
                        // SYNC_WALLET and NSR open no screen here; they go straight to the service
                        // through syncWallet or authorizeActivity.
                        syncWallet(data)
                        return
                    }

                    "NSR" -> {
                        authorizeActivity(data)
                        return
                    }
                }
            }

            // Fallback for every non-push activity that returned nothing above: the generic detail
            // screen, with the tapped Attivita as an extra.
            val intent = Intent(activity, DetailActivitiesActivity::class.java)
            intent.putExtra("activities", data)

            // The group list is attached only after showActivities has supplied a non-empty map;
            // the group is copied into an ArrayList so it can be put as an extra.
            if (activityGroups != null && !activityGroups!!.isEmpty()) {
                val activities =
                    ArrayList(activityGroups!![data]!!)
                intent.putExtra(
                    "list_activities",
                    activities
                )
            }

            intent.putExtra("id_wallet", walletId)
            intent.putExtra("PULSANTEMASTERPASS", false)

            // Started for a result with request code 1608, so the caller's onActivityResult
            // receives that code.
            activity.startActivityForResult(
                intent,
                1608
            )
        } else {
            // The SCA payload goes to PushActivity under the PushSCA class name as the extra key.
            val intent = Intent(activity, PushActivity::class.java)
            intent.putExtra(
                PushSCA::class.java.name,
                data.getPushSCA()
            )
            activity.startActivity(intent)
        }
    }

    /**
     * Acts on an activity instead of showing it. Postepay and Masterpass types fetch and then
     * execute the pending request, reloading the list on success. SYNC_WALLET resumes the sync,
     * and NSR is deleted only when NeosuranceManager has a current activity. Every other or null
     * type is deleted through handleActivity.
     */
    fun dispatchActivity(
        activity: Attivita,
        walletId: String?
    ) {
        if (activity.getTipo() != null) {
            when (activity.getTipo()) {
                "PULSANTEPOSTEPAY", "AUTORIZZAZIONE_POSTEPAY" -> {
                    getView()?.hideLoading()
                    val wallet =
                        WalletManager.getWallet()

                    // The request is fetched first; it is executed only if the fetch succeeds.
                    PaymentAuthorizer.fetchPostepayRequest(getActivity(),
                        wallet.id,
                        activity.getTransactionId(),
                        object : RecuperaListener {
                            override fun onResult(
                                success: Boolean,
                                response: RecuperaRichiestaResponse?
                            ) {
                                if (success) {
                                    PaymentAuthorizer.executePostepayWithListener(
                                        getActivity(), null,
                                        true,
                                        object : EseguiListener {
                                            override fun onResult(
                                                executed: Boolean,
                                                executeResponse: EseguiRichiestaResponse?
                                            ) {
                                                if (executed) {
                                                    // A successful execution reloads the list as a
                                                    // non-cold start, so the reload still passes through
                                                    // the throttle check in loadActivities.
                                                    loadActivities(false, walletId)
                                                } else {
                                                    // A failed execution with no response shows the
                                                    // generic error. Result reason PID-10 is shown with
                                                    // showMessage rather than as an error, and any other
                                                    // reason shows the execution's result details.
                                                    if (executeResponse == null) {
                                                        showGenericError()
                                                    } else if (executeResponse.getHeaderResponse()
                                                            .getCommandResultReason() == "PID-10"
                                                    ) {
                                                        getView()?.showMessage(
                                                            response!!.getHeaderResponse()
                                                                .getCommandResultDetails()
                                                        )
                                                    } else {
                                                        showError(
                                                            executeResponse.getHeaderResponse()
                                                                .getCommandResultDetails()
                                                        )
                                                    }
                                                }
                                            }
                                        })
                                } else {
                                    getView()?.showLoading()
                                    if (response == null) {
                                        showGenericError()
                                    } else {
                                        showError(
                                            response.getHeaderResponse()
                                                .getCommandResultDetails()
                                        )
                                    }
                                }
                            }
                        })
                    return
                }

                "PULSANTEMASTERPASS", "AUTORIZZAZIONE_MASTERPASS" -> {
                    // This path uses the DialogUtils loading dialog rather than the view. Each of
                    // the three outcomes below (executed, not executed, fetch failed) hides it
                    // before doing anything else.
                    DialogUtils.showLoading(getActivity())
                    val wallet =
                        WalletManager.getWallet()

                    PaymentAuthorizer.fetchMasterpassRequest(getActivity(), wallet.id,
                        activity.getTransactionId(), object : RecuperaListener {
                            override fun onResult(
                                success: Boolean,
                                response: RecuperaRichiestaResponse?
                            ) {
                                if (success) {
                                    PaymentAuthorizer.executeMasterpassWithListener(getActivity(),
                                        null,
                                        true,
                                        object : EseguiListener {
                                            override fun onResult(
                                                executed: Boolean,
                                                executeResponse: EseguiRichiestaResponse?
                                            ) {
                                                if (executed) {
                                                    DialogUtils.hideLoading()
                                                    loadActivities(false, walletId)
                                                } else {
                                                    DialogUtils.hideLoading()
                                                    if (executeResponse == null) {
                                                        showGenericError()
                                                    } else if (executeResponse.getHeaderResponse()
                                                            .getCommandResultReason() == "PID-10"
                                                    ) {
                                                        getView()?.showMessage(
                                                            response!!.getHeaderResponse()
                                                                .getCommandResultDetails()
                                                        )
                                                    } else {
                                                        showError(
                                                            executeResponse.getHeaderResponse()
                                                                .getCommandResultDetails()
                                                        )
                                                    }
                                                }
                                            }
                                        })
                                } else {
                                    DialogUtils.hideLoading()
                                    if (response == null) {
                                        showGenericError()
                                    } else {
                                        showError(
                                            response.getHeaderResponse()
                                                .getCommandResultDetails()
                                        )
                                    }
                                }
                            }
                        })
                    return
                }

                "SYNC_WALLET" -> {
                    confirmActivity(activity, walletId)
                    return
                }

                "NSR" -> {
                    // The activity is deleted only when NeosuranceManager returns a current
                    // activity for this Activity, which is then cleared; otherwise the method just
                    // returns.
                    val currentActivity =
                        NeosuranceManager.getInstance().getCurrentActivity(getActivity())

                    if (currentActivity != null) {
                        handleActivity(activity, walletId)
                        NeosuranceManager.getInstance().clearActivity(getActivity())
                    }
                    return
                }
            }
        }

        // Null or unmatched types end here and are deleted through the service.
        handleActivity(activity, walletId)
    }

    /**
     * Reports the failure with a null message, while showError passes the server's text through.
     */
    override fun showGenericError() {
        getView()?.showLoading()
        getView()?.showError(null)
    }

    override fun showError(message: String) {
        getView()?.showLoading()
        getView()?.showError(message)
    }

    /**
     * Callback from the service. It always hides loading and refreshes the filtered push list.
     * Only when loading is true does it also render service.activities and repeat the wallet
     * warning for a stored id.
     */
    override fun setLoading(loading: Boolean) {
        getView()?.hideLoading()

        if (loading) {
            getView()?.showActivities(
                service.activities
            )
            if (walletId != null) {
                getView()?.showWarning(walletId!!)
            }
        }

        // Push activities come back through this lambda, not through the presenter's callbacks,
        // and go to showFilteredActivities.
        this.service.loadPushActivities { activities: List<Attivita> ->
            getView()?.showFilteredActivities(activities)
        }
    }

    /**
     * Stores the id for later setLoading calls and shows the warning now; a null id only clears
     * the field.
     */
    fun setWalletId(walletId: String?) {
        this.walletId = walletId

        if (walletId != null) {
            getView()?.showWarning(walletId)
        }
    }
}
