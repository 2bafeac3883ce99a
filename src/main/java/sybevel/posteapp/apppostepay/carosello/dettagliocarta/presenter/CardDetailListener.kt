/*
 * Lists the callbacks a CardDetailView is given through attachView, grouped as loading and error
 * display for the balance and the requestPosteId step, the visibility and check state of the
 * Google Pay and card-enabling controls, and delivery of fetched enablement and balance data. This
 * interface fixes no order of calls.
 */
package sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter

import android.content.Intent
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyResponse
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse
import retrofit2.Response

interface CardDetailListener {
    fun showSaldoLoading()
    fun requestPosteId(requestCode: Int, data: Intent? = null)
    fun showSaldoError(message: String)
    fun showPosteIdError(message: String, requestCode: Int)
    fun setAbilitazioniPending(loading: Boolean)
    fun hideSaldoLoading()
    fun setGooglePayVisible(visible: Boolean)
    fun revertGooglePaySwitch()
    fun showConnectionError()
    fun showScopriDiPiu(visible: Boolean)
    fun showDownloadGooglePayDialog()
    fun setGooglePayChecked(checked: Boolean)
    fun showAbilitaCarta(visible: Boolean)
    fun showContainerAbilitazioni(visible: Boolean)
    fun setIgnoreChanges(ignore: Boolean)
    fun disableAliasContainer(lock: Boolean)
    /**
     * Receives the parsed body only, unlike onSaldoResponse.
     */
    fun showAbilitazioni(body: RecuperaAbilitazioniBodyResponse?)
    /**
     * Gets the whole Retrofit Response, so the HTTP status can be checked before reading the
     * nullable SaldoListaResponse body.
     */
    fun onSaldoResponse(resp: Response<SaldoListaResponse?>)
    fun setGoogleCardHidden(hidden: Boolean)
    fun loadData()
}
