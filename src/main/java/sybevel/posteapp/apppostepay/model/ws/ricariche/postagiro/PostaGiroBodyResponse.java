/*
 * Serializable result of a transfer request, carrying fee strings, holder names, alert messages, a
 * challenge and an operation type. The fee and name fields have setters. The alert messages,
 * tipoOperazione and pagamentoEffettuato have none, so within this class they keep their initial
 * values unless filled by other means. isBonifico derives a flag from tipoOperazione.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro;

import java.io.Serializable;

public class PostaGiroBodyResponse  implements Serializable {
    private String spese;
    private String commissioni;
    private String oneriInterbancari;
    private String intestazioneCarta;
    private String intestazioneContoBeneficiario;
    private String presoInCaricoAlertMessage;
    private String pagamentoEffettuatoAlertMessage;
    private String pagamentoEffettuato5GiorniAlertMessage;
    /**
     * BON oppure ""
     */
    private String tipoOperazione = "";
    private String challenge;
    /**
     * Primitive with no setter here, so it reads false unless populated outside these accessors.
     */
    private boolean pagamentoEffettuato;

    public PostaGiroBodyResponse() {
    }

    /**
     * Returns presoInCaricoAlertMessage under the name as it stands; like the other two alert
     * messages, the field has no setter in this class.
     */
    public String getGetPresoInCaricoAlertMessage() {
        return presoInCaricoAlertMessage;
    }

    public boolean isPagamentoEffettuato() {
        return pagamentoEffettuato;
    }

    public String getPagamentoEffettuato5GiorniAlertMessage() {
        return pagamentoEffettuato5GiorniAlertMessage;
    }

    public String getPagamentoEffettuatoAlertMessage() {
        return pagamentoEffettuatoAlertMessage;
    }

    public String getSpese() {
        return spese;
    }

    public void setSpese(String spese) {
        this.spese = spese;
    }

    public String getCommissioni() {
        return commissioni;
    }

    public void setCommissioni(String commissioni) {
        this.commissioni = commissioni;
    }

    public String getOneriInterbancari() {
        return oneriInterbancari;
    }

    public void setOneriInterbancari(String oneriInterbancari) {
        this.oneriInterbancari = oneriInterbancari;
    }

    public String getIntestazioneCarta() {
        return intestazioneCarta;
    }

    public void setIntestazioneCarta(String intestazioneCarta) {
        this.intestazioneCarta = intestazioneCarta;
    }

    public String getIntestazioneContoBeneficiario() {
        return intestazioneContoBeneficiario;
    }

    public void setIntestazioneContoBeneficiario(String intestazioneContoBeneficiario) {
        this.intestazioneContoBeneficiario = intestazioneContoBeneficiario;
    }

    /**
     * Compares the whole character sequence, case-sensitively, against BON. With the default empty
     * tipoOperazione it returns false; it returns true only for exactly BON, and false for bon or
     * BONX.
     */
    public boolean isBonifico() {
        return tipoOperazione.contentEquals("BON");
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
