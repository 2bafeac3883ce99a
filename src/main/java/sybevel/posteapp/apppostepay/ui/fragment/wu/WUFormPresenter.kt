/*
 * Connects an address view to two collaborators. An AddressPresenter handles billing and shipping
 * addresses, the wallet email, countries and subdivisions, and a WuTransactionClient starts the
 * payment from a challenge. Each public action first calls showLoadError on the view and then
 * makes a single call on one of these collaborators. Each load callback hands its data to the view
 * and ends with showEmpty. Retrieved transaction data is also forwarded to the listener, when one
 * is set.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu

import android.app.Activity
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.gpay.AddressPresenter
import sybevel.posteapp.apppostepay.model.ws.masterpass.Countries
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataResponse
import sybevel.posteapp.apppostepay.utils.ResultCallback2

class WUFormPresenter(private val activity: Activity, private var view: AddressPresenter.AddressView?, private var listener: WuTransactionClient.WuTransactionListener?) : AddressPresenter.AddressListener, WuTransactionClient.RetrieveDataListener, ResultCallback2 {
    private val cardPresenter: AddressPresenter
    private val helper: WuTransactionClient

    override fun onSuccess(commandResultDetails: String) {
        view?.showMessage(commandResultDetails)
    }

    override fun onError() {
        view?.hideProgress()
    }

    override fun onRetrieved(response: RetrieveTransactionDataResponse?) {
        listener?.onRetrieveResponse(response)
        view?.showEmpty()
    }

    override fun onErrorMessage(messaggio: String) {

    }

    override fun onConsentDeclined() {

    }

    fun submitChallenge(challenge: String?) {
        view?.showLoadError()
        helper.initWuPayment(challenge)
    }

    override fun onSubDivisionsLoaded(listaSottoregioni: List<Countries>?) {
        view?.showCountries(listaSottoregioni)
        view?.showEmpty()
    }

    override fun onCountriesLoaded(listaSottoregioni: List<Countries>?) {
        view?.showCountrySubdivisions(listaSottoregioni)
        view?.showEmpty()
    }

    override fun onEmailLoaded(email: String) {
        view?.showEmail(email)
        view?.showEmpty()
    }

    override fun onAddressSaved(indirizzoFatturazione: IndirizzoModel) {
        view?.showAddress(indirizzoFatturazione)
        view?.showEmpty()
    }

    /**
     * Confirming only starts a billing-address load on the AddressPresenter; no payment call is
     * made here.
     */
    fun confirmPayment() {
        view?.showLoadError()
        cardPresenter.loadBillingAddress()
    }

    fun cancelPayment() {
        view?.showLoadError()
        cardPresenter.loadWalletEmail()
    }

    /**
     * When isShippingAddress is true the model is added as a new shipping address; when it is
     * false it replaces the billing address through an edit.
     */
    fun saveAddress(indirizzoModel: IndirizzoModel, isShippingAddress: Boolean) {
        view?.showLoadError()
        if (isShippingAddress) {
            cardPresenter.addShippingAddress(indirizzoModel)
        } else {
            cardPresenter.editBillingAddress(indirizzoModel)
        }
    }

    fun submitEmail(mail: String) {
        view?.showLoadError()
        cardPresenter.setWalletEmail(mail)
    }

    fun submitCountry(countryCode: String) {
        view?.showLoadError()
        cardPresenter.loadCountrySubdivisions(countryCode)
    }

    fun goBack() {
        view?.showLoadError()
        cardPresenter.loadCountries()
    }

    init {
        // The AddressPresenter receives this object and the same nullable view, so both presenters
        // update one screen.
        cardPresenter = AddressPresenter(activity, this, view, true)
        // Null is passed as the fourth argument here, where WUTransactionPresenter passes itself.
        helper = WuTransactionClient(activity, listener, this, null)
    }
}
