/*
 * Body with a list of Luogo entries, readable through a getter; the class has no setter.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.nazioni;

import sybevel.posteapp.apppostepay.model.ws.registrazione.Luogo;

import java.util.List;

public class NazioniBodyResponse {
    private List<Luogo> nazioni;

    public List<Luogo> getNazioni() {
        return nazioni;
    }
}
