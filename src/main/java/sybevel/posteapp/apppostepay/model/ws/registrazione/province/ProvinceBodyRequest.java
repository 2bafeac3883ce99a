/*
 * Request body holding one string, codiceNazione, which stays null until its setter is called.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.province;

public class ProvinceBodyRequest {
    private String codiceNazione;

    public String getCodiceNazione() {
        return codiceNazione;
    }

    public void setCodiceNazione(String codiceNazione) {
        this.codiceNazione = codiceNazione;
    }
}
