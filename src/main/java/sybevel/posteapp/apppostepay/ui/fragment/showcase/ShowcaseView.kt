/*
 * Callbacks a showcase screen implements for loading state, errors, warnings, messages, and full
 * or filtered activity lists.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita

interface ShowcaseView {

    fun showLoading()
    fun hideLoading()
    fun showError(error: String?)
    fun showWarning(message: String)
    fun showMessage(message: String)
    /**
     * JvmSuppressWildcards makes Java implementers see List<Attivita> rather than a wildcard type.
     */
    fun showActivities(activities: List<@JvmSuppressWildcards Attivita>)
    fun showFilteredActivities(filteredActivities: List<Attivita>)
}
