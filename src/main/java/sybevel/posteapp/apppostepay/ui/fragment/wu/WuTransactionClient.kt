/*
 * Sends three web-service calls for a WU payment flow: payment init by card alias, transaction
 * data lookup by partner id, and authorization with a signed challenge. Each call wraps one string
 * in a body object, attaches it to a request and hands it to DataProvider with an anonymous
 * ResponseCallback. Successful init and authorize bodies go to WuTransactionListener, and
 * successful retrieves go to RetrieveDataListener. Rejections and transport failures from all
 * three calls share the single ResultCallback2. Every receiver is nullable, and a null one simply
 * drops that outcome; the class keeps no state beyond these constructor references and enforces no
 * call order.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu

import android.content.Context
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionBodyRequest
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionRequest
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionResponse
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentBodyRequest
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentRequest
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentResponse
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataBodyRequest
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataRequest
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.utils.ResultCallback2
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback
import retrofit2.Call
import retrofit2.Response

/**
 * The context is forwarded to every DataProvider call, while the three listener references decide
 * where each outcome lands.
 */
class WuTransactionClient(private val context: Context?,
                          val wuListener: WuTransactionListener?,
                          val callback: ResultCallback2?,
                          val retrieveListener: RetrieveDataListener?) {
    /**
     * Receives response bodies as Retrofit's Response.body() returns them, so each argument may be
     * null when nothing was parsed.
     */
    interface WuTransactionListener {
        fun onRetrieveResponse(response: RetrieveTransactionDataResponse?)
        fun onAuthorizeResponse(response: AuthorizeWuTransactionResponse?)
        fun onInitPaymentResponse(response: InitWUPaymentResponse?)
    }

    interface WuViewCallback {
        fun showMessage(message: String?)
        fun showError(stringCode: Int, message: String?)
        fun showProgress()
        fun hideProgress()
        fun onComplete()
    }

    /**
     * Builds the init request from the card alias; a null alias is placed into the body unchanged.
     */
    fun initWuPayment(aliasCarta: String?) {
        val request: InitWUPaymentRequest = InitWUPaymentRequest()
        val body: InitWUPaymentBodyRequest = InitWUPaymentBodyRequest()
        body.aliasCarta = aliasCarta
        request.setBody(body)
        DataProvider.initWUPayment(context, request, object : ResponseCallback<InitWUPaymentResponse>() {
            override fun onSuccess(response: Response<InitWUPaymentResponse>) {
                val wuListener = wuListener
                wuListener?.onInitPaymentResponse(response.body())
            }

            // A rejected call that has a body reports the header's commandResultDetails through
            // callback.onSuccess, and the !! assertions require those details to be present. With
            // no body, an empty string is reported instead, so the callback receives a String in
            // both branches.
            override fun onRejected(response: Response<InitWUPaymentResponse>) {
                if (response.body() != null) {
                    val callback = callback
                    callback?.onSuccess(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    val callback = callback
                    callback?.onSuccess("")
                }
            }

            // Transport-level failure: the Throwable is not passed on, so onError carries no
            // detail.
            override fun onFailure(call: Call<InitWUPaymentResponse>, t: Throwable) {
                val callback = callback
                callback?.onError()
            }
        })
    }

    /**
     * Looks up a transaction by partner id, and a successful result is delivered to
     * retrieveListener.
     */
    fun retrieveTransactionData(partnerTransactionId: String?) {
        val request: RetrieveTransactionDataRequest = RetrieveTransactionDataRequest()
        val body: RetrieveTransactionDataBodyRequest = RetrieveTransactionDataBodyRequest()
        body.partnerTransactionId = partnerTransactionId
        request.setBody(body)
        DataProvider.retrieveTransactionData(context, request, object : ResponseCallback<RetrieveTransactionDataResponse>() {
            override fun onSuccess(response: Response<RetrieveTransactionDataResponse>) {
                val retrieveListener = retrieveListener
                retrieveListener?.onRetrieved(response.body())
            }

            // Unlike the other two handlers, this one accepts a nullable Response; the safe call
            // sends a null response down the empty-string branch.
            override fun onRejected(response: Response<RetrieveTransactionDataResponse>?) {
                if (response?.body() != null) {
                    val callback = callback
                    callback?.onSuccess(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    val callback = callback
                    callback?.onSuccess("")
                }
            }

            override fun onFailure(call: Call<RetrieveTransactionDataResponse>, t: Throwable) {
                val callback = callback
                callback?.onError()
            }
        })
    }

    /**
     * Sends the signed challenge for authorization; outcomes are handled as in initWuPayment, with
     * success going to onAuthorizeResponse.
     */
    fun authorizeWuTransaction(signedChallenge: String?) {
        val request: AuthorizeWuTransactionRequest = AuthorizeWuTransactionRequest()
        val body: AuthorizeWuTransactionBodyRequest = AuthorizeWuTransactionBodyRequest()
        body.signedChallenge = signedChallenge
        request.setBody(body)
        DataProvider.authorizeWuTransaction(context, request, object : ResponseCallback<AuthorizeWuTransactionResponse>() {
            override fun onSuccess(response: Response<AuthorizeWuTransactionResponse>) {
                val wuListener = wuListener
                wuListener?.onAuthorizeResponse(response.body())
            }

            override fun onRejected(response: Response<AuthorizeWuTransactionResponse>) {
                if (response.body() != null) {
                    val callback = callback
                    callback?.onSuccess(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    val callback = callback
                    callback?.onSuccess("")
                }
            }

            override fun onFailure(call: Call<AuthorizeWuTransactionResponse>, t: Throwable) {
                val callback = callback
                callback?.onError()
            }
        })
    }

    /**
     * Single-method receiver for retrieveTransactionData successes, kept separate from
     * WuTransactionListener.
     */
    interface RetrieveDataListener {
        fun onRetrieved(response: RetrieveTransactionDataResponse?)
    }
}
