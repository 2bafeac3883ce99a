/*
 * Shows the Sottoscrizioni list for an optional card alias and lets the user delete an entry or
 * start a new one. onViewCreated builds RevocaPresenter and RicorrentiAdapter, shows the loading
 * dialog and asks the presenter to refresh; the presenter then calls back through the
 * SubscriptionsView methods. A deletion is confirmed in a dialog, stored in selectedSubscription,
 * and then InsertPosteIdActivity is launched with request 401; the returned "poste_id" goes to
 * presenter.confirmWithPin, and a later showError with code 401 passes the same stored
 * subscription to presenter.revoca. closeMode follows the adapter's empty state and decides what
 * bt_ricarica does.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_lista_autoricariche.*
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay
import sybevel.posteapp.apppostepay.preferences.WalletManager
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.adapter.RicorrentiAdapter
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.presenter.RevocaPresenter
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.view.SubscriptionsView
import sybevel.posteapp.postelibrary.utils.view.BaseFragment
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs
import java.util.ArrayList

class ListaRicorrentiFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, SubscriptionsView {
    /**
     * Filled from the "alias" argument in onViewCreated. When it is null, container_title is
     * hidden and bt_ricarica goes to StrumentoPagamentoActivity instead of DisposizioniActivity.
     */
    private var alias: String? = null
    private lateinit var adapter: RicorrentiAdapter
    /**
     * Set only when the user confirms a deletion. showError hands it to presenter.revoca, so it
     * has to stay set until that 401 callback arrives.
     */
    private var selectedSubscription: Sottoscrizioni? = null
    fun setSelectedSubscription(selectedSubscription: Sottoscrizioni?) {
        this.selectedSubscription = selectedSubscription
    }

    /**
     * True while the adapter reports an empty state. In that state bt_ricarica shows "CHIUDI" and
     * finishes the activity, and pull-to-refresh is disabled.
     */
    private var closeMode: Boolean = false

    private lateinit var presenter:RevocaPresenter
    fun getPresenter():RevocaPresenter = presenter
    fun setCloseMode(closeMode: Boolean) {
        this.closeMode = closeMode
    }

    override fun onResume() {
        super.onResume()
        posteToolbar?.setTitleText(R.string.receive_autoricarica)
        // The left action finishes the host activity rather than popping the fragment. It is set
        // in onResume, so it is applied again each time the fragment resumes.
        posteToolbar?.setLeftAction(R.string.annulla, View.OnClickListener {
            activity?.finish()
        })
        posteToolbar?.hideRightActions()
    }

    fun isCloseMode(): Boolean {
        return closeMode
    }

    fun getAlias(): String? {
        return alias
    }

    /**
     * Only code 401 is handled: it calls revocation for selectedSubscription and passes message
     * through. Any other code is ignored.
     */
    override fun showError(code:Int, message: String?) {
        if(code == 401){
            presenter.revoca(selectedSubscription, message)
        }
    }

    /**
     * Whatever the value, this dismisses the loading dialog and shows the connection error dialog.
     * The value only decides whether tapping the dialog button finishes the activity.
     */
    override fun setLoading(value: Boolean) {
        hideContent()
        PosteDialogs.showConnectionErrorDialog(activity, object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                if(value){
                    activity?.finish()
                }
            }
        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alias = arguments?.getString("alias",null)
        // activity!! throws if the fragment is not attached; both the presenter and the adapter
        // are built on the activity.
        presenter = RevocaPresenter(activity!!,this)
        tv_title?.text = getString(R.string.gestisci_ricariche)
        adapter = RicorrentiAdapter(activity!!,alias, arrayListOf<RicorrentiAdapter.ListItem>())
        // Runs with closeMode still false, so refresh is enabled, the title is visible and the
        // button is hidden until the adapter reports its state.
        updateButtons(isCloseMode())
        adapter.setListener(object : RicorrentiAdapter.OnRicorrentiListener{
            // The adapter's empty flag becomes closeMode, so an empty list turns bt_ricarica into
            // a visible close button.
            override fun onEmptyStateChanged(value: Boolean) {
                updateButtons(value)
                setCloseMode(value)
            }

            override fun onSubscriptionClicked(ricorrenti: Sottoscrizioni) {
                presenter.select(ricorrenti)
            }

            override fun onSubscriptionDeleted(ricorrenti: Sottoscrizioni) {
                // Deletion is only offered when WalletManager.isAssociated() is true; otherwise
                // the user gets a dialog with an Ok button that does nothing.
                if(WalletManager.isAssociated()) {
                    PosteDialogs.showConfirmDialog(activity, getString(R.string.avviso), "Sei sicuro di voler eliminare la ricarica automatica", "Ok", "Annulla",
                            object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    // This is stored before InsertPosteIdActivity is launched,
                                    // because the 401 error path reads it later.
                                    setSelectedSubscription(ricorrenti)
                                    startForResult(401, null)
                                }
                            },
                            object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                }
                            })
                } else {
                    PosteDialogs.showConfirmDialog(activity, getString(R.string.avviso), "Per eliminare una ricarica automatica devi abilitare almeno un prodotto", "Ok",
                            object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                }
                            })
                }
            }
        })
        swipeToLoadLayout.setOnRefreshListener(this)
        val lManager = GridLayoutManager(activity,1)
        swipe_target?.layoutManager = lManager
        swipe_target?.adapter = adapter
        // showEmptyState actually shows the loading dialog. hideContent dismisses it, and
        // setLoading and showMessage both call hideContent.
        showEmptyState()
        presenter.refresh(false, alias)
        // These lines override what updateButtons set above: the button is hidden, and the title
        // is shown only when an alias exists. The adapter's empty-state callback sets both again
        // later.
        bt_ricarica.visibility = View.GONE
        container_title.visibility = if(alias!=null)View.VISIBLE else View.GONE
        bt_ricarica.setOnClickListener {
            if(isCloseMode()){
                activity?.finish()
            } else {
                // Example: with alias "X" and an associated wallet, this opens
                // DisposizioniActivity with alias "X" and ONBOARDINGUSECASE 4. If alias is null or
                // the wallet is not associated, the user picks an instrument under request 100.
                if(alias!=null && WalletManager.isAssociated()){
                    startActivity(Intent(activity,DisposizioniActivity::class.java).also {
                        intent ->
                        intent.putExtra("alias",alias)
                        intent.putExtra("ONBOARDINGUSECASE",4)
                    })
                } else {
                    startActivityForResult(Intent(activity, StrumentoPagamentoActivity::class.java).also {
                        it.putExtra("ONBOARDINGUSECASE", 4)
                        it.putExtra("title","Paga con")
                    },100)
                }
            }
        }
    }

    fun updateButtons(closeMode:Boolean){
        // Example: closeMode true turns refresh off, hides the title and shows the button as
        // "CHIUDI"; closeMode false turns refresh on, shows the title and hides the button.
        swipeToLoadLayout.isEnabled = !closeMode
        container_title.visibility = if(!closeMode)View.VISIBLE else View.GONE
        bt_ricarica.visibility = if(closeMode)View.VISIBLE else View.GONE
        bt_ricarica.setText(if(closeMode)"CHIUDI" else getString(R.string.nuova_ricarica_automatica))
    }

    override fun showSubscriptions(mListaRicorrenti: ArrayList<Sottoscrizioni>) {
        adapter.setSubscriptions(mListaRicorrenti)
        // Setting the adapter again after setSubscriptions rebinds the list to the new data.
        swipe_target?.adapter = adapter
    }

    override fun onRefresh() {
        // The swipe spinner stops at once; the loading dialog shows progress instead.
        swipeToLoadLayout.setRefreshing(false)
        showEmptyState()
        presenter.refresh(false, alias)
    }

    override fun showEmptyState() {
        PosteDialogs.showLoadingDialog(activity)
    }

    override fun hideContent() {
        PosteDialogs.dismissLoadingDialog()
    }

    override fun showMessage(value: String?) {
        hideContent()
        PosteDialogs.showErrorDialog(activity,getString(R.string.avviso),value)
    }

    /**
     * When value is null, this falls back to InsertPosteIdActivity. The result comes back to
     * onActivityResult under code.
     */
    fun startForResult(code: Int, value: Intent?) {
        var intent = value
        if (intent == null) {
            intent = Intent(activity, InsertPosteIdActivity::class.java)
        }
        startActivityForResult(intent, code)
    }

    override fun showErrorCode(message: String, code: Int) {
        // Retry launches InsertPosteIdActivity under the given code, so the result comes back
        // through the same onActivityResult branch; for example, 401 leads to confirmWithPin.
        PosteDialogs.showConfirmDialog(activity, getString(R.string.attention), message, getString(R.string.retry), object: MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                var intent =Intent(activity,InsertPosteIdActivity::class.java)
                startActivityForResult(intent,code)
            }
        })
    }
    override fun getLayoutResource(): Int = R.layout.fragment_lista_autoricariche
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped for every request code.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                401 ->{
                    // PosteID entered to confirm deleting the selected subscription
                    if(data != null){
                        val response = data.getStringExtra("poste_id")
                        // The request code 401 is passed to the presenter along with the entered
                        // id.
                        presenter.confirmWithPin(response!!,requestCode)
                    } else {
                        throw NullPointerException()
                    }
                }
                100 ->{
                    if(resultCode == Activity.RESULT_OK){
                        val carta = data?.getSerializableExtra("strumento_pagamento") as CartaPostePay
                        // If WalletManager already holds the chosen card, DisposizioniActivity
                        // opens directly with its alias; otherwise WalletManager.handleCardAction
                        // is called with the alias and 10.
                        if(WalletManager.containsCard(carta.getAlias())){
                            startActivity(Intent(activity,DisposizioniActivity::class.java).also {
                                intent ->
                                intent.putExtra("alias",carta.getAlias())
                                intent.putExtra("ONBOARDINGUSECASE",4)
                            })
                        } else {
                            WalletManager.handleCardAction(activity,carta.getAlias(),10)
                        }
                    }
                }
                // Codes 373, 1500 and 1501 all open DisposizioniActivity with the returned card's
                // alias and ONBOARDINGUSECASE 4.
                373 ->{
                    val carta = data?.getSerializableExtra("strumento_pagamento") as CartaPostePay
                    startActivity(Intent(activity,DisposizioniActivity::class.java).also {
                        intent ->
                        intent.putExtra("alias",carta.alias)
                        intent.putExtra("ONBOARDINGUSECASE",4)
                    })
                }
                1500 ->{
                    val carta = data?.getSerializableExtra("strumento_pagamento") as CartaPostePay
                    startActivity(Intent(activity,DisposizioniActivity::class.java).also {
                        intent ->
                        intent.putExtra("alias",carta.getAlias())
                        intent.putExtra("ONBOARDINGUSECASE",4)
                    })
                }
                1501 ->{
                    val carta = data?.getSerializableExtra("strumento_pagamento") as CartaPostePay
                    startActivity(Intent(activity,DisposizioniActivity::class.java).also {
                        intent ->
                        intent.putExtra("alias",carta.getAlias())
                        intent.putExtra("ONBOARDINGUSECASE",4)
                    })
                }
            }
        }
    }

    override fun onSupportBackPressed(currentDetailId: Bundle?): Boolean {
        return false
    }
}
