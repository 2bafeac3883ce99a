/*
 * Request body carrying only the alias for which enablements are fetched.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera;

public class RecuperaAbilitazioniBodyRequest {
    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
