/*
 * Data holder for a response body: strings such as challenge, spese and commissioni, three
 * alert-message strings and two flags. It is Serializable, so an instance can go through Java
 * serialization whole.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico;

import java.io.Serializable;

public class BonificoBodyResponse implements Serializable {
    private String challenge;
    /**
     * spese and commissioni are kept as text, so their number format is preserved as stored, and a
     * reader needing numbers has to parse them.
     */
    private String spese;
    private String commissioni;
    private String ibanOrdinante;
    private String ibanBeneficiario;
    private String denominazioneBeneficiario;
    /**
     * postagiro and pagamentoEffettuato are primitive booleans, so they read false when never set.
     */
    private boolean postagiro;
    private boolean pagamentoEffettuato;
    private String pagamentoEffettuatoAlertMessage;
    private String pagamentoEffettuato5GiorniAlertMessage;
    private String presoInCaricoAlertMessage;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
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

    public String getIbanOrdinante() {
        return ibanOrdinante;
    }

    public void setIbanOrdinante(String ibanOrdinante) {
        this.ibanOrdinante = ibanOrdinante;
    }

    public String getIbanBeneficiario() {
        return ibanBeneficiario;
    }

    public void setIbanBeneficiario(String ibanBeneficiario) {
        this.ibanBeneficiario = ibanBeneficiario;
    }

    /**
     * From here down the members are getters with no setters, so denominazioneBeneficiario, the
     * two flags and the alert messages can't be assigned through this class.
     */
    public String getDenominazioneBeneficiario() {
        return denominazioneBeneficiario;
    }

    public boolean isPostagiro() {
        return postagiro;
    }

    public boolean isPagamentoEffettuato() {
        return pagamentoEffettuato;
    }

    public String getPagamentoEffettuatoAlertMessage() {
        return pagamentoEffettuatoAlertMessage;
    }

    public String getPagamentoEffettuato5GiorniAlertMessage() {
        return pagamentoEffettuato5GiorniAlertMessage;
    }

    public String getPresoInCaricoAlertMessage() {
        return presoInCaricoAlertMessage;
    }
}
