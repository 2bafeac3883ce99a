/*
 * Callbacks through which the showcase service reports errors, the grouped activity map and
 * loading state; ActivitiesPresenter implements them.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase

import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita

interface ActivitiesView {

    fun showGenericError()

    fun showError(message: String)

    fun showActivities(activities: LinkedHashMap<Attivita, List<Attivita>>?)

    fun setLoading(loading: Boolean)
}
