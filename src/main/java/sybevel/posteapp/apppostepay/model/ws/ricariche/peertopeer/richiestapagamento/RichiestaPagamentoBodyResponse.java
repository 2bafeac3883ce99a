/*
 * Body holding a list of Attivita; setListaAttivita keeps the given list itself, and
 * getListaAttivita returns null until it is set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento;

import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;

import java.util.List;

public class RichiestaPagamentoBodyResponse {
    private List<Attivita> listaAttivita;

    public List<Attivita> getListaAttivita() {
        return listaAttivita;
    }

    public void setListaAttivita(List<Attivita> listaAttivita) {
        this.listaAttivita = listaAttivita;
    }
}
