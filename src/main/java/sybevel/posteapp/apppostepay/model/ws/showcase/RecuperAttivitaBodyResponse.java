/*
 * Reply body wrapping the single Attivita returned, with a getter only.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;

public class RecuperAttivitaBodyResponse {

    private Attivita attivita;

    public Attivita getAttivita() {
        return attivita;
    }
}
