/*
 * Signs a challenge with a PIN through SecureAccountHelper and reports the outcome to an optional
 * view. It also passes an already signed challenge on to a WuTransactionClient built in init. That
 * client is given this presenter, whose onSuccess shows the returned details and whose onError
 * completes the view. Every view call is null-safe, so a presenter with a null view makes its
 * calls without showing anything.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu

import android.app.Activity
import android.text.TextUtils
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse
import sybevel.posteapp.apppostepay.utils.ResultCallback2
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper

class WUChallengePresenter(private val activity: Activity, private var view: WuTransactionClient.WuViewCallback?, private var listener: WuTransactionClient.WuTransactionListener?) : WuTransactionClient.RetrieveDataListener, ResultCallback2 {
    private val helper: WuTransactionClient

    override fun onRetrieved(response: RetrieveTransactionDataResponse?) {

    }

    override fun onSuccess(commandResultDetails: String) {
        view?.showMessage(commandResultDetails)
    }

    override fun onError() {
        view?.onComplete()
    }

    fun getView(): WuTransactionClient.WuViewCallback? {
        return view
    }

    fun submitSignedChallenge(signedChallenge: String) {
        view?.hideProgress()
        helper.authorizeWuTransaction(signedChallenge)
    }

    fun signChallenge(pin: String, challenge: String, signType: Int) {
        if (!TextUtils.isEmpty(challenge)) {
            try {
                // The callback checks the error before the token. A non-empty error is shown as a
                // message, a non-empty token goes to showError together with signType, and when
                // both are empty only showProgress runs.
                SecureAccountHelper.signData(activity, challenge, pin, SecureAccountHelper.SignCallback { token, error ->
                    if (!TextUtils.isEmpty(error)) {
                        getView()?.showMessage(error)
                        getView()?.showProgress()
                    } else if (!TextUtils.isEmpty(token)) {
                        getView()?.showError(signType, token)
                    } else {
                        getView()?.showProgress()
                    }
                })
            } catch (exception: Exception) {
                // An exception thrown while starting the signing completes the view instead of
                // propagating.
                view?.onComplete()
                view?.showProgress()
            }
        } else if (!TextUtils.isEmpty(challenge)) {
            view?.showMessage(challenge)
            view?.showProgress()
        } else {
            // An empty challenge skips signing and completes the view.
            view?.onComplete()
            view?.showProgress()
        }
    }

    init {
        helper = WuTransactionClient(activity, listener, this, null)
    }
}
