/*
 * Fetches and saves wallet data through DataProvider: ISO countries and their subdivisions, the
 * billing address and the wallet email. Each public method builds a request, starts one call and
 * hands the result to an anonymous ResponseCallback. Successes go to AddressListener, and most
 * rejections and transport failures go to AddressView. The presenter keeps the last billing
 * address, the last country list and a consent flag between calls, so the consent dialog in
 * loadBillingAddress depends on earlier calls.
 */
package sybevel.posteapp.apppostepay.carosello.dettagliocarta.gpay

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.model.ws.BaseResponse
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoRequest
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoResponse
import sybevel.posteapp.apppostepay.model.ws.masterpass.Countries
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailBodyResponse
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailResponse
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryRequest
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryResponse
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubBodyRequest
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubResponse
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetEmailRequest
import sybevel.posteapp.apppostepay.restclient.DataProvider
import sybevel.posteapp.apppostepay.utils.DialogUtils
import sybevel.posteapp.apppostepay.utils.LogKt.info
import sybevel.posteapp.apppostepay.utils.LogKt.verbose
import sybevel.posteapp.apppostepay.utils.LogKt.warning
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback
import retrofit2.Call
import retrofit2.Response

/**
 * Every argument is optional; with a null listener or statusView the matching results are dropped
 * without notice. consentShown can be passed in as already true, which makes loadBillingAddress
 * skip the dialog and report a decline.
 */
class AddressPresenter(val context: Context?,
                       val listener: AddressListener?,
                       val statusView: AddressView? = null,
                       var consentShown: Boolean = false) {

    /**
     * Set from the first address in loadBillingAddress and from each successful add or edit; it is
     * only written in this class, never read.
     */
    private var billingAddress: IndirizzoModel? = null
    /**
     * Holds the last list that arrived; a success without a body leaves it as it was, so the older
     * list (or null at first) is reported again.
     */
    private var countryList: List<Countries>? = null

    fun loadCountrySubdivisions(codiceNazione: String) {
        val request = ISOCountryRequest()
        val subBodyRequest = ISOCountrySubBodyRequest()
        subBodyRequest.countryCode = codiceNazione
        request.body = subBodyRequest
        // Subdivisions go straight to the listener and are not cached, unlike countryList.
        DataProvider.getISOCountrySub(context, request, object : ResponseCallback<ISOCountrySubResponse>() {
            override fun onFailure(call: Call<ISOCountrySubResponse>, t: Throwable) {
                statusView?.showLoadError()
            }

            override fun onRejected(response: Response<ISOCountrySubResponse>) {
                if (response.body() != null) {
                    // A rejected response with a body shows the header's detail text; without a
                    // body an empty message is shown, so the view still hears of the rejection.
                    statusView?.showMessage(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    statusView?.showMessage(EMPTY_TEXT)
                }
            }

            override fun onSuccess(response: Response<ISOCountrySubResponse?>) {
                // A null body or missing list reaches the listener as null rather than an empty
                // list.
                listener?.onSubDivisionsLoaded(response.body()?.getBody()?.isoCountrySubList)
            }

        })
    }

    fun loadCountries() {
        val request = ISOCountryRequest()
        // The country list request carries an empty sub-body with no country code set.
        request.body = ISOCountrySubBodyRequest()
        DataProvider.getISOCountry(context, request, object : ResponseCallback<ISOCountryResponse>() {
            override fun onSuccess(response: Response<ISOCountryResponse?>) {
                if (response.body() != null && response.body()?.body != null) {
                    countryList = response.body()?.body?.isoCountryList
                }
                // The listener is called even when the body is missing, getting the previous
                // countryList.
                listener?.onCountriesLoaded(countryList)
            }

            override fun onRejected(response: Response<ISOCountryResponse>?) {
                if (response?.body() != null) {
                    statusView?.showMessage(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    statusView?.showMessage(EMPTY_TEXT)
                }
            }

            override fun onFailure(call: Call<ISOCountryResponse>, t: Throwable) {
                statusView?.showLoadError()
            }

        })
    }

    /**
     * Rejections here go to listener.onErrorMessage instead of statusView, unlike the other calls.
     */
    fun loadBillingAddress() {
        DataProvider.getIndirizziFatturazione(context, object : ResponseCallback<IndirizziResponse>() {
            override fun onFailure(call: Call<IndirizziResponse>, t: Throwable) {
                info(TAG, "onFailure")
                statusView?.showLoadError()
            }

            override fun onSuccess(response: Response<IndirizziResponse>) {
                // The body is assumed present on success; a null body throws here.
                val body = response.body()!!.body
                // An empty address list marks consent as shown and calls no listener, so the
                // caller gets no answer for that case.
                if (body.indirizzi.size > 0) {
                    // On a second load with addresses, or when the flag was passed in as true, no
                    // dialog appears and a decline is reported at once.
                    if (consentShown) {
                        listener?.onConsentDeclined()
                    } else {
                        consentShown = true
                        // The flag is set before the dialog opens, so a new load while it is on
                        // screen takes the branch above. The first callback reports a decline; the
                        // second clears the flag and forwards the header's detail text to
                        // onErrorMessage.
                        DialogUtils.showConfirmDialog(context,
                                context?.getString(R.string.consenso_title),
                                context?.getString(R.string.consenso_contain),
                                context?.getString(R.string.continua),
                                context?.getString(R.string.annulla),
                                MaterialDialog.SingleButtonCallback { _, _ -> listener?.onConsentDeclined() },
                                MaterialDialog.SingleButtonCallback { _, _ ->
                                    consentShown = false
                                    listener?.onErrorMessage(response.body()!!.headerResponse.commandResultDetails!!)
                                })
                    }
                    // Runs right after the dialog opens without waiting for the user's choice, so
                    // onAddressSaved can come before either dialog callback. With two addresses
                    // returned, only index 0 is kept.
                    billingAddress = body.indirizzi[0]
                    listener?.onAddressSaved(body.indirizzi.get(0))
                } else {
                    consentShown = true
                }
            }

            override fun onRejected(response: Response<IndirizziResponse>) {
                info(TAG, "onError")
                if (response.body() != null) {
                    listener?.onErrorMessage(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    listener?.onErrorMessage(EMPTY_TEXT)
                }
            }

        })
    }

    /**
     * Starts two calls with one request object: the billing add, whose result reaches listener and
     * view, and the shipping add, whose result is only logged.
     */
    fun addShippingAddress(indirizzo: IndirizzoModel) {
        val request = AddIndirizzoRequest()
        request.body = indirizzo
        DataProvider.addIndirizzoFatturazione(context, request, object : ResponseCallback<AddIndirizzoResponse>() {
            override fun onFailure(call: Call<AddIndirizzoResponse>, t: Throwable) {
                statusView?.showLoadError()
            }

            override fun onRejected(response: Response<AddIndirizzoResponse>) {
                if (response.body() != null) {
                    statusView?.showMessage(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    statusView?.showMessage(EMPTY_TEXT)
                }
            }

            // The address passed in is kept and reported, not any data from the response.
            override fun onSuccess(response: Response<AddIndirizzoResponse?>) {
                billingAddress = indirizzo
                listener?.onAddressSaved(indirizzo)
            }

        })
        // The same address is also stored as the preferred shipping address
        request.body.preferito = true
        // The two calls run on their own, so the billing address can be saved while the shipping
        // one fails, with only a warning logged.
        DataProvider.addIndirizzoSpedizione(context, request, ShippingAddressCallback())
    }

    /**
     * Same flow as the billing add but with an edit call and a plain BaseResponse; it starts no
     * shipping call.
     */
    fun editBillingAddress(indirizzo: IndirizzoModel) {
        val request = AddIndirizzoRequest()
        request.body = indirizzo
        DataProvider.editIndirizzoFatturazione(context, request, object : ResponseCallback<BaseResponse>() {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                statusView?.showLoadError()
            }

            override fun onRejected(response: Response<BaseResponse>) {
                if (response.body() != null) {
                    statusView?.showMessage(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    statusView?.showMessage(EMPTY_TEXT)
                }
            }

            override fun onSuccess(response: Response<BaseResponse?>) {
                billingAddress = indirizzo
                listener?.onAddressSaved(indirizzo)
            }

        })
    }

    /**
     * The listener receives the email that was sent, not one read back from the server.
     */
    fun setWalletEmail(mail: String) {
        val request = SetEmailRequest()
        // A GetEmailBodyResponse is used as the body of the set request.
        val emailBody = GetEmailBodyResponse()
        emailBody.email = mail
        request.body = emailBody
        DataProvider.setEmailWallet(context, request, object : ResponseCallback<BaseResponse>() {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                statusView?.showLoadError()
            }

            override fun onRejected(response: Response<BaseResponse>) {
                if (response.body() != null) {
                    statusView?.showMessage(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    statusView?.showMessage(EMPTY_TEXT)
                }
            }

            override fun onSuccess(response: Response<BaseResponse?>) {
                listener?.onEmailLoaded(mail)
            }

        })
    }

    /**
     * The response type is declared nullable, but onSuccess still requires a body.
     */
    fun loadWalletEmail() {
        DataProvider.getEmailWallet(context, object : ResponseCallback<GetEmailResponse?>() {
            override fun onFailure(call: Call<GetEmailResponse?>, t: Throwable) {
                statusView?.showLoadError()
            }

            override fun onRejected(response: Response<GetEmailResponse?>) {
                if (response.body() != null) {
                    statusView?.showMessage(response.body()!!.headerResponse.commandResultDetails!!)
                } else {
                    statusView?.showMessage(EMPTY_TEXT)
                }
            }

            override fun onSuccess(response: Response<GetEmailResponse?>) {
                // A successful response without a body throws here.
                listener?.onEmailLoaded(response.body()!!.body.email)
            }

        })
    }

    /**
     * Nested rather than inner, so it holds no presenter reference; failure and rejection both log
     * the same warning and reach neither listener nor view.
     */
    class ShippingAddressCallback : ResponseCallback<AddIndirizzoResponse>() {
        override fun onFailure(call: Call<AddIndirizzoResponse>, t: Throwable) {
            warning(TAG, "Impossibile aggiungere indirizzo spedizione")
        }

        override fun onRejected(response: Response<AddIndirizzoResponse>) {
            warning(TAG, "Impossibile aggiungere indirizzo spedizione")
        }

        override fun onSuccess(response: Response<AddIndirizzoResponse?>) {
            verbose(TAG, "Indirizzo spedizione creato")
        }

    }

    /**
     * The presenter calls all six methods; onErrorMessage comes only from the billing load and the
     * consent dialog.
     */
    interface AddressListener {
        fun onEmailLoaded(email: String)
        fun onSubDivisionsLoaded(countries: List<Countries>?)
        fun onAddressSaved(address: IndirizzoModel)
        fun onErrorMessage(message: String)
        fun onCountriesLoaded(countries: List<Countries>?)
        fun onConsentDeclined()
    }

    /**
     * The presenter itself calls only showLoadError and showMessage.
     */
    interface AddressView {
        fun showLoadError()
        fun showMessage(message: String)
        fun showCountries(countries: List<Countries>?)
        fun showAddress(address: IndirizzoModel)
        fun showEmpty()
        fun showEmail(email: String)
        fun showCountrySubdivisions(countries: List<Countries>?)
        fun hideProgress()
    }

    companion object {
        private val TAG: String = AddressPresenter::class.java.simpleName
        /**
         * Sent to showMessage or onErrorMessage when a rejected response has no body.
         */
        private const val EMPTY_TEXT = ""
    }
}
