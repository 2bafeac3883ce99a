/*
 * Display contract for a list of Sottoscrizioni: callers push the list, loading, empty state,
 * content hiding, messages and errors; showError and showErrorCode take code and message in
 * opposite order.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.view

import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni

interface SubscriptionsView {

    fun showError(
        code: Int,
        message: String?
    )

    fun showMessage(message: String?)

    fun showErrorCode(
        message: String,
        code: Int
    )

    fun showSubscriptions(subscriptions: ArrayList<Sottoscrizioni>)

    fun setLoading(loading: Boolean)

    fun showEmptyState()

    fun hideContent()
}
