/*
 * Body of the execute-request call, holding the chosen instrument id, a cancel flag, a signed
 * challenge string, and shipping-address and payment-instrument ids. None of the setters validates
 * its value.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.esegui;

public class EseguiRichiestaBodyRequest {

    private long idStrumento;
    private boolean annulla;
    private String signedChallenge;
    /**
     * The shipping-address and payment-instrument ids are long primitives, so they go out as 0
     * when never set, and this class offers no getter for either.
     */
    private long idIndirizzoSpedizione;
    private long idStrumentoPagamento;

    public boolean isAnnulla() {
        return annulla;
    }

    public void setAnnulla(boolean annulla) {
        this.annulla = annulla;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    public long getIdStrumento() {
        return idStrumento;
    }

    public void setIdStrumento(long idStrumento) {
        this.idStrumento = idStrumento;
    }

    public void setIdIndirizzoSpedizione(long idIndirizzoSpedizione) {
        this.idIndirizzoSpedizione = idIndirizzoSpedizione;
    }

    public void setIdStrumentoPagamento(long idStrumentoPagamento) {
        this.idStrumentoPagamento = idStrumentoPagamento;
    }
}
