/*
 * Body of the activity list request, carrying only the wallet id, which stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita;

public class ListaAttivitaBodyRequest {

    private String idWallet;

    public String getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(String idWallet) {
        this.idWallet = idWallet;
    }
}
