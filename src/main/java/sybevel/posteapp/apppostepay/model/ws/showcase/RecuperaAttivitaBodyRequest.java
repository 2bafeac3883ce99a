/*
 * Request body naming a wallet, an activity and the activity type. The three fields have no
 * getters.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class RecuperaAttivitaBodyRequest {

    /**
     * Leaves all three fields null.
     */
    public RecuperaAttivitaBodyRequest() {
    }

    public RecuperaAttivitaBodyRequest(String idWallet, String idAttivita, String tipoAttivita) {
        this.idWallet = idWallet;
        this.idAttivita = idAttivita;
        this.tipoAttivita = tipoAttivita;
    }

    private String idWallet, idAttivita, tipoAttivita;
}
