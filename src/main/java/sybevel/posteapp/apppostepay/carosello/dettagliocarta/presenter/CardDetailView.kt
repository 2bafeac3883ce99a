/*
 * Lists the operations a card-detail screen can call: attachView takes a nullable
 * CardDetailListener and an alias string, and the other members load state, switch card options
 * and build nullable limit Intents.
 */
package sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter

import android.content.Intent

interface CardDetailView {
    fun loadWalletState()
    fun onContainerClick()
    fun onPosteIdInserted(pin: String)
    fun loadCardState()
    fun setContactless(on: Boolean)
    fun setWorldArea(world: Boolean)
    fun enrollGooglePay(enabled: Boolean)
    fun attachView(details: CardDetailListener?, alias: String)
    fun getLimitIntent(type: String, freeData: String, resultCode: Int): Intent?
    fun setShopOnline(on: Boolean)
    fun confirmGooglePayEnrollment(success: Boolean, message: String?)
    fun getLimitDayIntent(): Intent?
    fun loadAbilitazioni()
    fun loadSaldo()
}
