/*
 * Loads the wallet's activity list through DataProvider, groups activities that share a bundle id
 * and title, and hands the grouped map to an ActivitiesView. It also runs actions on a single
 * activity: deleting it, starting a wallet sync, fetching a purchase URL and cancelling a sync.
 * Every successful list load replaces the shared activities and groupedActivities state.
 * deleteActivity and cancelSync both end by calling loadActivities again, which refreshes the
 * view. Cancelling is chained, because resumeSync must succeed before cancelSync runs, and pending
 * push SCA transactions are fetched separately and turned into Attivita objects by
 * PushPendingCallback.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

import android.content.Context
import android.content.Intent

import java.io.Serializable

import sybevel.posteapp.SettingsActivity
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoBodyRequest
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoRequest
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoResponse
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoBodyRequest
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoRequest
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoResponse
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequestBody
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletResponse
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.ui.activity.instantinsurance.InstantInsuranceActivity
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.AutorizzaSyncActivity
import sybevel.posteapp.apppostepay.utils.NeosuranceManager
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback
import sybevel.posteapp.postelibrary.SecureHolder.model.DataPushPendingResponse
import sybevel.posteapp.postelibrary.SecureHolder.model.PushSCA
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin
import sybevel.posteapp.postelibrary.utils.SessionLogger
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShowcaseManager(val context: Context) {

    private val tag = ShowcaseManager::class.java.simpleName

    /**
     * Set only by groupActivities. Outside the stub environment it holds the group keys in
     * first-seen order; inside it, the list exactly as received.
     */
    var activities: List<Attivita> = ArrayList()
        private set

    /**
     * Maps each key activity to its group, whose first entry is the key itself. Key identity
     * follows Attivita's own equality, and the LinkedHashMap keeps first-seen order.
     */
    private var groupedActivities = LinkedHashMap<Attivita, MutableList<Attivita>>()

    /**
     * The reload flag only affects network failures: when true, the connection dialog and generic
     * error are suppressed, while a rejected response shows the generic error either way. A null
     * walletId goes into the request as is.
     */
    fun loadActivities(reload: Boolean, walletId: String?, view: ActivitiesView?) {
         DataProvider.listaAttivita(
            context, RichiestaPagamentoRequest().apply {
                body = RichiestaPagamentoBodyRequest().apply {
                    this.idWallet = walletId
                }
            },
            object : ResponseCallback<RichiestaPagamentoResponse>() {
                override fun onSuccess(response: Response<RichiestaPagamentoResponse>) {
                    ActionThrottle.recordScreen(ActionThrottle.ScreenKey.ACTIVITIES)
                    PosteDialogs.dismissLoadingDialog()
                    // The current NeosuranceManager activity, if there is one, is appended to the
                    // server list before grouping. It therefore comes after the server's entries
                    // and can join a group like any other activity.
                    if (NeosuranceManager.getInstance().getCurrentActivity(context) != null) {
                        // A null response body throws a NullPointerException here and again in the
                        // grouping call below.
                        response.body()!!.body.listaAttivita.add(
                            NeosuranceManager.getInstance().getCurrentActivity(
                                context
                            )
                        )
                    }
                    groupActivities(response.body()!!.body.listaAttivita, view)
                    view?.setLoading(true)
                }

                override fun onFailure(call: Call<RichiestaPagamentoResponse>, t: Throwable) {
                    PosteDialogs.dismissLoadingDialog()
                    if (!reload) {
                        PosteDialogs.showConnectionErrorDialog(context, null)
                        view?.showGenericError()
                    }
                }

                override fun onRejected(response: Response<RichiestaPagamentoResponse>) {
                    PosteDialogs.dismissLoadingDialog()
                    view?.showGenericError()
                }
            })
    }

    fun loadPushActivities(onFinish: (List<Attivita>) -> Unit) {
        DataProvider.loadDataForPushSCa(context, PushPendingCallback(onFinish))
    }

    // Groups activities that share bundle id and title under the first activity found;
    // the stub environment keeps the list as it is.
    private fun groupActivities(activities: List<Attivita>, view: ActivitiesView?) {
        // Cleared first so that groups from an earlier load do not survive into this one.
        groupedActivities.clear()
        if (SettingsActivity.resolveWsList(context) != ConstantsLogin.WS_LIST.STUB) {
            // First pass: one entry per distinct activity, each list seeded with that activity
            // itself.
            for (activity in activities) {
                if (!groupedActivities.containsKey(activity)) {
                    groupedActivities[activity] = mutableListOf()
                    groupedActivities[activity]?.add(activity)
                }
            }
            // Second pass: each key collects every other activity that has a different
            // transactionId and a matching non-null boundleId and titolo. With unequal A (tx1) and
            // B (tx2) sharing bundle and title, A's list becomes [A, B] and B's becomes [B, A]. A
            // C with a different bundle keeps [C].
            for (key in groupedActivities.keys) {
                for (activity in activities) {
                    // The transactionId comparison excludes the key itself, and two activities
                    // whose transactionIds are both null never join each other's group.
                    if (key.transactionId != activity.transactionId) {
                        // A null bundle id or title on either side keeps the activity out of the
                        // group.
                        if (key.boundleId != null && activity.boundleId != null) {
                            if (key.boundleId == activity.boundleId && key.titolo != null && activity.titolo != null && key.titolo == activity.titolo) {
                                groupedActivities[key]?.add(activity)
                            }
                        }
                    }
                }
            }
            this.activities = groupedActivities.keys.toList()
        } else this.activities = activities
        // A copy of the map is sent, so the clear() on the next load does not empty the view's
        // map. The group lists inside the copy are still shared.
        view?.showActivities(LinkedHashMap(groupedActivities))
    }

    /**
     * Deletes the activity by wallet, transactionId and tipo. On success it reloads with reload
     * set to false, so a network failure during that reload still shows the connection dialog.
     */
    fun deleteActivity(activity: Attivita, walletId: String?, view: ActivitiesView?) {
        val request = RichiestaPagamentoRequest().apply {
            body = RichiestaPagamentoBodyRequest().apply {
                this.idWallet = walletId
                this.idAttivita = activity.transactionId
                this.tipoAttivita = activity.tipo
            }
        }
        DataProvider.eliminaAttivita(context, request, object : ResponseCallback<RichiestaPagamentoResponse>() {
            override fun onSuccess(response: Response<RichiestaPagamentoResponse>) {
                loadActivities(false, walletId, view)
            }

            override fun onFailure(call: Call<RichiestaPagamentoResponse>, t: Throwable) {
                view?.showGenericError()
            }

            override fun onRejected(response: Response<RichiestaPagamentoResponse>) {
                // A rejection shows the server's commandResultDetails, and a rejected response
                // without a body throws a NullPointerException; the same holds for every
                // onRejected below.
                view?.showError(response.body()!!.headerResponse.commandResultDetails)
            }
        })
    }

    /**
     * Fetches the sync request for the activity's transaction and opens AutorizzaSyncActivity,
     * passing the response body cast to Serializable and its challenge as extras.
     */
    fun syncWallet(activity: Attivita, view: ActivitiesView?) {
        val request = SyncWalletRequest().apply {
            body = SyncWalletRequestBody().apply {
                transactionId = activity.transactionId
            }
        }
        DataProvider.recuperaSyncWalletRequest(context, request, object : ResponseCallback<SyncWalletResponse>() {
            override fun onSuccess(response: Response<SyncWalletResponse>) {
                view?.setLoading(false)
                val intent = Intent(context, AutorizzaSyncActivity::class.java)
                intent.putExtra("notification_autorizza_sync", response.body()!!.body as Serializable?)
                intent.putExtra("EXTRA_CHALLENGE", response.body()!!.body?.challenge)
                context.startActivity(intent)
            }
            override fun onFailure(call: Call<SyncWalletResponse>, t: Throwable) {
                view?.showGenericError()
            }

            override fun onRejected(response: Response<SyncWalletResponse>) {
                view?.showError(response.body()!!.headerResponse.commandResultDetails)
            }
        })
    }

    /**
     * Sends the activity's push payload and opens InstantInsuranceActivity on the URL it gets
     * back.
     */
    fun recoverPurchaseUrl(activity: Attivita, view: ActivitiesView?) {
        val request = RecuperaURLDiAcquistoRequest().apply {
            body = RecuperaURLDiAcquistoBodyRequest().apply {
                payloadData = activity.push
            }
        }
        DataProvider.recuperaURLDiAcquisto(context, request, object : ResponseCallback<RecuperaURLDiAcquistoResponse>() {
            override fun onSuccess(response: Response<RecuperaURLDiAcquistoResponse>) {
                view?.setLoading(false)
                val intent = Intent(context, InstantInsuranceActivity::class.java)
                intent.putExtra(InstantInsuranceActivity.urlExtraKey, response.body()!!.body.url)
                // If reading the title from the push payload throws, the error is printed and the
                // screen still opens without the product name extra.
                try {
                    intent.putExtra(InstantInsuranceActivity.productName, activity.push.getString("title"))
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                context.startActivity(intent)
            }

            override fun onFailure(call: Call<RecuperaURLDiAcquistoResponse>, t: Throwable) {
                view?.showGenericError()
            }

            override fun onRejected(response: Response<RecuperaURLDiAcquistoResponse>) {
                view?.showError(response.body()!!.headerResponse.commandResultDetails)
            }
        })
    }

    /**
     * Fetches the sync request for the transaction first and runs cancelSync only when that fetch
     * succeeds. The fetched response itself is not used.
     */
    fun resumeSync(activity: Attivita, walletId: String?, view: ActivitiesView?) {
        val request = SyncWalletRequest().apply {
            body = SyncWalletRequestBody().apply {
                transactionId = activity.transactionId
            }
        }
        DataProvider.recuperaSyncWalletRequest(context, request, object : ResponseCallback<SyncWalletResponse>() {
            override fun onSuccess(response: Response<SyncWalletResponse>) {
                cancelSync(walletId, view)
            }

            override fun onFailure(call: Call<SyncWalletResponse>, t: Throwable) {
                view?.showGenericError()
            }

            override fun onRejected(response: Response<SyncWalletResponse>) {
                view?.showError(response.body()!!.headerResponse.commandResultDetails)
            }
        })
    }

    /**
     * Sends the cancel flag, with no transactionId, through eseguiSyncWalletRequest and reloads
     * the list with reload set to false on success.
     */
    private fun cancelSync(walletId: String?, view: ActivitiesView?) {
        val request = SyncWalletRequest().apply {
            body = SyncWalletRequestBody().apply {
                annulla = true
            }
        }
        DataProvider.eseguiSyncWalletRequest(context, request, object : ResponseCallback<SyncWalletResponse>() {
            override fun onSuccess(response: Response<SyncWalletResponse>) {
                loadActivities(false, walletId, view)
            }

            override fun onFailure(call: Call<SyncWalletResponse>, t: Throwable) {
                view?.showGenericError()
            }

            override fun onRejected(response: Response<SyncWalletResponse>) {
                view?.showError(response.body()!!.headerResponse.commandResultDetails)
            }
        })
    }

    /**
     * Converts the pending push SCA response into Attivita objects and passes them to onFinish. A
     * null body or a null transaction list yields an empty list. A network failure is only logged
     * and onFinish is not called, so callers get no result in that case.
     */
    class PushPendingCallback(private val onFinish: (List<Attivita>) -> Unit) :
        Callback<DataPushPendingResponse> {
        override fun onResponse(
            call: Call<DataPushPendingResponse>,
            response: Response<DataPushPendingResponse>
        ) {
            SessionLogger.logDebug("loadDataForPushSca", "response ${response.body()}")
            response.body()

            val activities = mutableListOf<Attivita>()
            response.body()?.transactions?.map { data ->
                Attivita().apply {
                    // PushSCA takes ctype and jti from the transaction, and its other two
                    // arguments are left empty.
                    val push = PushSCA(
                        data.ctype,
                        "",
                        data.jti,
                        ""
                    );
                    pushSCA = push;
                    // Date, operation description, amount and currency are copied only when the
                    // container parses and holds a transaction; otherwise the Attivita carries
                    // just its pushSCA.
                    val container = data.parseTransactionContainer()
                    container?.transaction?.let { transaction ->
                        dataEsecuzione = transaction.date
                        tipo = transaction.descoperation
                        importoSCA = transaction.amount
                        valuta = transaction.currency
                    }
                }
            }?.forEach { attivita ->
                activities.add(attivita)
            }
            onFinish(activities)
        }

        override fun onFailure(call: Call<DataPushPendingResponse>, t: kotlin.Throwable) {
            SessionLogger.logDebug("loadDataForPushSca", "response $t")
        }
    }
}
