package sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter

import android.content.Intent

/**
 * Operations called on the card detail screen from this package; implementations own all UI state.
 */
interface CardDetailView {
    fun showLoading()
    fun hideLoading()
    fun showMessage(msg: String)
    fun showEmptyState()
    fun setCardBlocked(blocked: Boolean)
    fun setSwitchChecked(checked: Boolean)
    fun setButtonsEnabled(enabled: Boolean)
    fun bindListener(details: CardDetailListener, sessionId: String)
    fun buildIntent(type: String, freeData: String, resultCode: Int): Intent
    fun setProgressVisible(visible: Boolean)
    fun showStatus(success: Boolean, message: String)
    /**
     * Null when no detail intent is available.
     */
    fun getDetailIntent(): Intent?
    fun refreshView()
    fun navigateBack()
}
