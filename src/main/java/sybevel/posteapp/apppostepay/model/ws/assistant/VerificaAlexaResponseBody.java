/*
 * Result of the check: invalid Beneficiario entries, the amount, causale, one beneficiary string,
 * pan, commission and a challenge value. Each field has a plain getter and setter, with no derived
 * logic.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.Beneficiario;

import java.util.List;

public class VerificaAlexaResponseBody {
    /**
     * The invalid entries are a list of Beneficiario objects, while the single beneficiario field
     * below is only a String.
     */
    private List<Beneficiario> beneficiariNonValidi;
    /**
     * Held as an int, so an absent amount reads as 0 rather than null; commissioni behaves the
     * same way.
     */
    private int importo;
    private String causale;
    private String beneficiario;
    private String pan;
    private int commissioni;
    private String challenge;

    public List<Beneficiario> getBeneficiariNonValidi() {
        return beneficiariNonValidi;
    }

    public void setBeneficiariNonValidi(List<Beneficiario> beneficiariNonValidi) {
        this.beneficiariNonValidi = beneficiariNonValidi;
    }

    public int getImporto() {
        return importo;
    }

    public void setImporto(int importo) {
        this.importo = importo;
    }

    public String getCausale() {
        return causale;
    }

    public void setCausale(String causale) {
        this.causale = causale;
    }

    public String getBeneficiario() {
        return beneficiario;
    }

    public void setBeneficiario(String beneficiario) {
        this.beneficiario = beneficiario;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public int getCommissioni() {
        return commissioni;
    }

    public void setCommissioni(int commissioni) {
        this.commissioni = commissioni;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
