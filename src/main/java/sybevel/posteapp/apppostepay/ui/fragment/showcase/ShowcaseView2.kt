/*
 * Screen contract for a showcase list: toggle loading, show a possibly null message list, report
 * errors.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

import sybevel.posteapp.apppostepay.model.ws.showcase.MessageItem

interface ShowcaseView2 {
    fun showLoading()

    fun hideLoading()

    fun showMessages(messages: List<@JvmSuppressWildcards MessageItem?>?)

    fun showError(message: String?)
}
