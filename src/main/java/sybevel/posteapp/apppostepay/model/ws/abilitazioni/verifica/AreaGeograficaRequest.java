/*
 * Pairs a geographic area code with a boolean value. The constructor sets both, and each can be
 * changed afterwards through its setter.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica;

public class AreaGeograficaRequest {
    private String codice;
    private boolean valore;

    public AreaGeograficaRequest(String codice, boolean valore) {
        this.codice = codice;
        this.valore = valore;
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public boolean getValore() {
        return valore;
    }

    public void setValore(boolean valore) {
        this.valore = valore;
    }
}
