/*
 * Response body holding the subscription list; the accessors store and return the same list
 * reference that callers pass in, without copying.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

import java.util.ArrayList;

import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni;

public class ListaSottoscrizioniBodyResponse {
    public ArrayList<Sottoscrizioni> sottoscrizioni;

    public ArrayList<Sottoscrizioni> getListaSottoscrizioni() {
        return sottoscrizioni;
    }

    public void setListaSottoscrizioni(ArrayList<Sottoscrizioni> sottoscrizioni) {
        this.sottoscrizioni = sottoscrizioni;
    }
}
