/*
 * Request body naming a wallet, a notice id and a type. It has no getters, so the values are set
 * only through the three-argument constructor. The no-argument form leaves all three null.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

public class RecuperaInformativaBodyRequest {

    private String idWallet;
    private String idInformativa;
    private String tipo;

    public RecuperaInformativaBodyRequest() {
    }

    public RecuperaInformativaBodyRequest(String idWallet, String idInformativa, String tipo) {
        this.idWallet = idWallet;
        this.idInformativa = idInformativa;
        this.tipo = tipo;
    }
}
