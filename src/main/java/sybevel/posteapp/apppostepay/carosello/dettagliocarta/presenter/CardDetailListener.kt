package sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter

import android.content.Intent
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyResponse
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse
import retrofit2.Response

interface CardDetailListener {
    fun onRetry()
    /**
     * data defaults to null, so callers with only a request code can omit it.
     */
    fun requestPosteId(requestCode: Int, data: Intent? = null)
    fun onMessage(message: String)
    fun showError(message: String, current: Int)
    fun setLoading(loading: Boolean)
    fun onBack()
    fun setCardVisible(visible: Boolean)
    fun onFinish2()
    fun onCancel()
    fun setRefreshing(refreshing: Boolean)
    fun onDone()
    fun setEnabledState(enabled: Boolean)
    fun setDetailsVisible(visible: Boolean)
    fun setActionsEnabled(enabled: Boolean)
    fun setDialogVisible(visible: Boolean)
    fun setLocked(lock: Boolean)
    /**
     * Receives the parsed body only, unlike onSaldoLoaded.
     */
    fun onAbilitazioniLoaded(body: RecuperaAbilitazioniBodyResponse)
    /**
     * Gets the whole Retrofit Response, so the implementation must check success and a possibly
     * null body itself.
     */
    fun onSaldoLoaded(resp: Response<SaldoListaResponse>)
    fun setOverlayVisible(visible: Boolean)
    fun onRetryClicked()
}
