/*
 * Pairs a code with a long value as one entry of the massimali list in
 * VerificaModificaAbilitazioniBodyRequest. The constructor sets both fields, and the setters can
 * replace them.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica;

public class MassimaleRequest{


    private String codice;
    private long valore;

    public MassimaleRequest(String codice, long valore){
        this.codice = codice;
        this.valore = valore;
    }

    public String getCodice() {
        return codice;
    }

    public long getValore() {
        return valore;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public void setValore(long valore) {
        this.valore = valore;
    }
}
