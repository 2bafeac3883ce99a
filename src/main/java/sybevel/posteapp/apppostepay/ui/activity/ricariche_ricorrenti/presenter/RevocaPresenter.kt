/*
 * Connects SubscriptionsView to SottoscrizioniRepository: it asks the repository to load or revoke
 * and, as the repository's RevocaCallback, turns the results into view calls. The view is
 * nullable, so every update is skipped when no view is attached. A revocation takes the order
 * number from the chosen subscription plus a signed challenge. confirmWithPin runs the
 * request-challenge-then-sign sequence and reports its errors to the view.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.presenter

import android.app.Activity
import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneResponse
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.model.RevocaCallback
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.model.SottoscrizioniRepository
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.view.SubscriptionsView
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper
import retrofit2.Response

//Controller
class RevocaPresenter(
    val activity: Activity,
    val view: SubscriptionsView?
) : RevocaCallback {

    private val repository = SottoscrizioniRepository(activity)

    fun refresh(
        movementListActivity: Boolean,
        challenge: String?
    ) {
        // Results arrive later through onSuccess, onError or onFailure below.
        repository.loadSubscriptions(this)
    }


    /**
     * The flag goes to setLoading unchanged: true after a failed list load, false after a failed
     * or rejected revocation.
     */
    override fun onFailure(movementListActivity : Boolean) {
        view?.setLoading(movementListActivity)
    }

    override fun onError(codeError: String) {
        view?.showMessage(codeError)
    }

    override fun onRevocaResponse(response: Response<RevocaSottoscrizioneResponse>) {
        view?.hideContent()
        // With no body there is no header to inspect, so it falls back to the revocation failure
        // path.
        val body = response.body() ?: run {
            onFailure(false)
            return
        }
        val header = body.headerResponse
        val commandResultReason = header.getCommandResultReason()
        val commandResultDetails = header.getCommandResultDetails()
        // Reason PID-10 is shown as an error with code 401, and any other reason shows its details
        // as a plain message through onError.
        if (commandResultReason == "PID-10")
        {
            view?.showErrorCode(commandResultDetails,401)
            view?.hideContent()

        }else{
            onError(commandResultDetails)
            view?.hideContent()

        }

    }

    override fun onSuccess(movementListActivity : Boolean) {
        // The list is read at call time, so it is the one just assigned by the load response.
        view?.showSubscriptions(repository.subscriptions)
        view?.hideContent()
    }

    fun select(ricorrenti: Sottoscrizioni) {
    }

    fun revoca(sottoscrizioni: Sottoscrizioni?, signedChallenge: String?) {
        // The empty state shows while the request runs, and a null subscription makes the
        // repository fail at once with onFailure(false).
        view?.showEmptyState()
        repository.revoke(sottoscrizioni?.numeroOrdine,signedChallenge, this)
    }

    fun confirmWithPin(pin: String, code: Int) {
        // There are two asynchronous steps: first a challenge is requested, then it is signed with
        // the PIN, and code is used only for showError.
        ChallengeLoader.requestChallenge(activity, object : ChallengeLoader.ChallengeCallback {
            // When success is false, a non-empty challenge string is shown as a message.
            // Otherwise, and also when the challenge is empty or signing throws, loading stops and
            // content is hidden.
            override fun onResult(success: Boolean, challenge: String?) {
                if (success) {
                    if (!challenge.isNullOrEmpty()) {
                        try {
                            SecureAccountHelper.signData(
                                activity,
                                challenge,
                                pin,
                                object : SecureAccountHelper.SignCallback {
                                    override fun onSignResult(
                                        error: String?,
                                        result: String?
                                    ) {
                                        if (!error.isNullOrEmpty()) {
                                            view?.showError(code, error)
                                        } else {
                                            view?.hideContent()
                                        }
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            view?.setLoading(false)
                            view?.hideContent()
                        }
                    } else {
                        view?.setLoading(false)
                        view?.hideContent()
                    }
                } else {
                    if (!challenge.isNullOrEmpty()) {
                        view?.showMessage(challenge)
                        view?.hideContent()
                    } else {
                        view?.setLoading(false)
                        view?.hideContent()
                    }
                }
            }
        })
    }

}
