/*
 * Plain data holder for a request body. Ten fields have both a getter and a setter, while
 * anagraficaBeneficiario, paeseResidenza, rifBeneficiario and rifBeneficiarioEffettivo have
 * setters only, so this class's API can write them but cannot read them back. No setter checks or
 * transforms its value.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico;

public class BonificoBodyRequest {
    /**
     * A primitive boolean, so it reads false when never set; there is no unset state.
     */
    private boolean salvaInRubrica;
    private String idWallet;
    private String localita;
    private String anagraficaBeneficiario;
    private String indirizzo;
    private String paeseResidenza;
    /**
     * ibanOrdinante and ibanBeneficiario are plain strings; nothing here checks their format or
     * length.
     */
    private String ibanOrdinante;
    private String aliasOrdinante;
    private String rifBeneficiario;
    private String ibanBeneficiario;
    private String rifBeneficiarioEffettivo;
    private String causale;
    /**
     * A primitive int, so it reads 0 when never set and can hold neither a fraction nor a null.
     */
    private int importo;
    /**
     * Stored as given; nothing in this class computes or verifies the signature.
     */
    private String signedChallenge;

    public boolean isSalvaInRubrica() {
        return salvaInRubrica;
    }

    public void setSalvaInRubrica(boolean salvaInRubrica) {
        this.salvaInRubrica = salvaInRubrica;
    }

    public String getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(String idWallet) {
        this.idWallet = idWallet;
    }

    public String getLocalita() {
        return localita;
    }

    public void setLocalita(String localita) {
        this.localita = localita;
    }

    /**
     * Setter with no getter: the value can be written but not read back through this class.
     */
    public void setAnagraficaBeneficiario(String anagraficaBeneficiario) {
        this.anagraficaBeneficiario = anagraficaBeneficiario;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public void setPaeseResidenza(String paeseResidenza) {
        this.paeseResidenza = paeseResidenza;
    }

    public String getIbanOrdinante() {
        return ibanOrdinante;
    }

    public void setIbanOrdinante(String ibanOrdinante) {
        this.ibanOrdinante = ibanOrdinante;
    }

    public String getAliasOrdinante() {
        return aliasOrdinante;
    }

    public void setAliasOrdinante(String aliasOrdinante) {
        this.aliasOrdinante = aliasOrdinante;
    }

    public void setRifBeneficiario(String rifBeneficiario) {
        this.rifBeneficiario = rifBeneficiario;
    }

    public String getIbanBeneficiario() {
        return ibanBeneficiario;
    }

    public void setIbanBeneficiario(String ibanBeneficiario) {
        this.ibanBeneficiario = ibanBeneficiario;
    }

    public void setRifBeneficiarioEffettivo(String rifBeneficiarioEffettivo) {
        this.rifBeneficiarioEffettivo = rifBeneficiarioEffettivo;
    }

    public String getCausale() {
        return causale;
    }

    public void setCausale(String causale) {
        this.causale = causale;
    }

    public int getImporto() {
        return importo;
    }

    /**
     * Accepts any int, zero and negative values included, with no range check.
     */
    public void setImporto(int importo) {
        this.importo = importo;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }
}
