/*
 * Data holder for the body of a peer-to-peer response: a pan, a challenge string, a commissioni
 * value and three separate Beneficiario lists, each stored and returned as is by plain accessors
 * with no checks.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer;

import java.util.List;

public class PeerToPeerBodyResponse {

    private String pan;
    private List<Beneficiario> beneficiariNonValidi;
    private List<Beneficiario> debitoriNonValidi;
    private List<Beneficiario>  beneficiariNonEseguiti;
    /**
     * The challenge comes as an opaque String; this class neither parses nor validates it.
     */
    private String challenge;
    /**
     * Primitive int, so it reads 0 when the response never set it, and an absent value cannot be
     * told apart from a real 0; no unit is defined here.
     */
    private int commissioni;

    public int getCommissioni() {
        return commissioni;
    }

    public void setCommissioni(int commissioni) {
        this.commissioni = commissioni;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public List<Beneficiario> getBeneficiariNonValidi() {
        return beneficiariNonValidi;
    }

    public void setBeneficiariNonValidi(List<Beneficiario> beneficiariNonValidi) {
        this.beneficiariNonValidi = beneficiariNonValidi;
    }

    public List<Beneficiario> getDebitoriNonValidi() {
        return debitoriNonValidi;
    }

    public void setDebitoriNonValidi(List<Beneficiario> debitoriNonValidi) {
        this.debitoriNonValidi = debitoriNonValidi;
    }

    public List<Beneficiario> getBeneficiariNonEseguiti() {
        return beneficiariNonEseguiti;
    }

    public void setBeneficiariNonEseguiti(List<Beneficiario> beneficiariNonEseguiti) {
        this.beneficiariNonEseguiti = beneficiariNonEseguiti;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
