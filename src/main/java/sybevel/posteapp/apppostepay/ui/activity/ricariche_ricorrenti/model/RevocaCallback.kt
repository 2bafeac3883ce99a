/*
 * Receives the repository's outcomes for loading and revoking subscriptions; the Boolean is true
 * on list-loading paths and false on revocation paths.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.model

import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneResponse
import retrofit2.Response

//level of model
interface RevocaCallback {
    fun onFailure(movementListActivity: Boolean)
    fun onError (codeError:String)
    fun onRevocaResponse(response: Response<RevocaSottoscrizioneResponse>)
    fun onSuccess(movementListActivity: Boolean)
}
