/*
 * Fetches recurring subscriptions through DataProvider, keeps the latest list in a mutable field,
 * and sends revocation requests. Results reach a RevocaCallback asynchronously. A successful
 * revocation chains into a reload, so the caller finally hears the outcome of that reload. Both
 * operations empty the stored list before their network call, so readers see an empty list until a
 * list response arrives.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.model

import android.content.Context
import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.ListaSottoscrizioniRequest
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.ListaSottoscrizioniResponse
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneRequest
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneResponse
import sybevel.posteapp.apppostepay.restclient.DataProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//level of model
class SottoscrizioniRepository(private val context: Context) {

    /**
     * Reassigned wholesale when a list arrives, while clear() in both operations empties whatever
     * list is current at that moment.
     */
    var subscriptions: ArrayList<Sottoscrizioni> = ArrayList()

    fun loadSubscriptions(callback: RevocaCallback?) {
        val listaSottoscrizioni = ListaSottoscrizioniRequest()
        subscriptions.clear()
        DataProvider.getListaSottoscrizioni(context, listaSottoscrizioni, object : Callback<ListaSottoscrizioniResponse> {
            override fun onFailure(call: Call<ListaSottoscrizioniResponse>, t: Throwable) {
                callback?.onFailure(true)
            }

            override fun onResponse(call: Call<ListaSottoscrizioniResponse>, response: Response<ListaSottoscrizioniResponse>) {
                // A null at any level (no body, no payload, no list) goes to the error branch,
                // while an empty list still counts as success.
                val movements = response.body()?.getBody()?.getListaSottoscrizioni()
                if (movements != null) {
                    subscriptions = movements
                    callback?.onSuccess(true)
                } else {
                    // The server's result details are preferred as an error message, and a plain
                    // failure is reported only when those are absent too.
                    val error = response.body()?.getHeaderResponse()?.getCommandResultDetails()
                    if (error != null) callback?.onError(error) else callback?.onFailure(true)
                }
            }
        })
    }

    fun revoke(orderNumber: Int?, challenge: String?, callback: RevocaCallback?) {
        // Without an order number there is nothing to revoke, so the call fails at once with the
        // revocation flag and no request is sent.
        if (orderNumber == null) {
            callback?.onFailure(false)
            return
        }
        val revocaRequest = RevocaSottoscrizioneRequest()
        val command = revocaRequest.getBody()
        command.setNumeroOrdine(orderNumber)
        command.setSignedChallenge(challenge)
        subscriptions.clear()
        DataProvider.revocaSottoscrizioni(context, revocaRequest, object : Callback<RevocaSottoscrizioneResponse> {
            override fun onFailure(call: Call<RevocaSottoscrizioneResponse>, t: Throwable) {
                callback?.onFailure(false)
            }

            override fun onResponse(call: Call<RevocaSottoscrizioneResponse>, response: Response<RevocaSottoscrizioneResponse>) {
                // On HTTP success the list is reloaded, so the callback then gets onSuccess(true),
                // onError or onFailure(true) from the reload; non-2xx responses go to
                // onRevocaResponse for header inspection.
                if (response.isSuccessful) {
                    loadSubscriptions(callback)
                } else {
                    callback?.onRevocaResponse(response)
                }
            }
        })
    }
}
