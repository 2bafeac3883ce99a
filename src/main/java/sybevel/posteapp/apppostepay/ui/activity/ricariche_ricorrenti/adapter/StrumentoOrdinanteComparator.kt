/*
 * Orders subscriptions by strumentoOrdinante via compareValues, where a null alias sorts first, so
 * that equal aliases become adjacent.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.adapter

import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni

class StrumentoOrdinanteComparator : Comparator<Sottoscrizioni> {

    override fun compare(o: Sottoscrizioni, o1: Sottoscrizioni): Int {
        return compareValues(o.strumentoOrdinante,o1.strumentoOrdinante)
    }
}
