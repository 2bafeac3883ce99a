/*
 * Data holder for the body of a peer-to-peer request, filled by setters and read back through
 * getters with no checks or defaults, so every field stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer;

import java.util.List;

public class PeerToPeerBodyRequest {

    private String idWallet;
    private String causale;
    private String signedChallenge;
    private String alias;
    /**
     * Boolean wrapper rather than boolean, so null (never set) stays distinct from false.
     */
    private Boolean riceviRichieste;
    /**
     * Both lists use the Beneficiario type; the setters store and the getters return the caller's
     * own list reference, so later edits to that list show up in the body.
     */
    private List<Beneficiario> beneficiari;
    private List<Beneficiario> debitori;

    public String getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(String idWallet) {
        this.idWallet = idWallet;
    }

    public String getCausale() {
        return causale;
    }

    public void setCausale(String causale) {
        this.causale = causale;
    }

    public List<Beneficiario> getBeneficiari() {
        return beneficiari;
    }

    public void setBeneficiari(List<Beneficiario> beneficiari) {
        this.beneficiari = beneficiari;
    }

    public List<Beneficiario> getDebitori() {
        return debitori;
    }

    public void setDebitori(List<Beneficiario> debitori) {
        this.debitori = debitori;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    public void setRiceviRichieste(Boolean riceviRichieste) {
        this.riceviRichieste = riceviRichieste;
    }

    public Boolean getRiceviRichieste() {
        return riceviRichieste;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
