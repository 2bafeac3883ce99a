/*
 * Requests transaction data for a challenge through a WuTransactionClient that receives this
 * presenter as both its third and fourth arguments. A retrieved response is forwarded to the
 * listener only when the listener is non-null. A failure is reported with PosteDialogs instead of
 * through the listener.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu

import android.app.Activity
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse
import sybevel.posteapp.apppostepay.utils.ResultCallback2
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs

class WUTransactionPresenter(private val activity: Activity, private var listener: WuTransactionClient.WuTransactionListener?) : WuTransactionClient.RetrieveDataListener, ResultCallback2 {
    private val helper: WuTransactionClient

    override fun onRetrieved(response: RetrieveTransactionDataResponse?) {
        // A null listener drops the response, so the loading dialog shown by the caller is not
        // dismissed on this path.
        if (listener != null) {
            listener!!.onRetrieveResponse(response)
        }
    }

    override fun onSuccess(commandResultDetails: String) {
        TODO("not implemented")
    }

    override fun onError() {
        // A failed fetch hides the loading dialog and shows the connection error, leaving the
        // user on the page.
        PosteDialogs.dismissLoadingDialog()
        PosteDialogs.showConnectionErrorDialog(activity, null)
    }

    fun sendChallenge(challenge: String?) {
        helper.retrieveTransactionData(challenge)
    }

    init {
        // Unlike the other two presenters, this one passes itself in the last position instead of
        // null.
        helper = WuTransactionClient(activity, listener, this, this)
    }
}
