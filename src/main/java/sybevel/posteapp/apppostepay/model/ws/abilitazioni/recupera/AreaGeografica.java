/*
 * Mutable Serializable bean for one entry of the areeGeografiche list: code, description, the
 * current enablement flag and its default. Getters and setters do no validation, and the two flags
 * are independent, both false until set.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera;

import java.io.Serializable;

public class AreaGeografica implements Serializable {

    private String descrizione;
    private String codice;
    private boolean abilitazione;
    private boolean defaultAbilitazione;

    public String getDescrizione() {
        return descrizione;
    }

    public String getCodice() {
        return codice;
    }

    public boolean isAbilitazione() {
        return abilitazione;
    }

    public boolean isDefaultAbilitazione() {
        return defaultAbilitazione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public void setAbilitazione(boolean abilitazione) {
        this.abilitazione = abilitazione;
    }

    public void setDefaultAbilitazione(boolean defaultAbilitazione) {
        this.defaultAbilitazione = defaultAbilitazione;
    }
}
