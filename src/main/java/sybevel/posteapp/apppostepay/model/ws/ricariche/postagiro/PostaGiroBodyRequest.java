/*
 * Body of a transfer request, with beneficiary account data, amount, reason, signed challenge,
 * wallet id and address-book flags. The amount and one flag are stored boxed but exposed as
 * primitives, so their getters unbox. Callers must therefore set them before reading them back.
 * The instance is attached to PostagiroRequest through setBody.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro;

public class PostaGiroBodyRequest {
    private String alias;
    private String numeroContoBeneficiario;
    private String intestazioneContoBeneficiario;
    /**
     * Boxed, so it is null on a new instance; setImporto boxes the int it receives.
     */
    private Integer importo;
    private String causale;
    private String signedChallenge;
    private String idWallet;
    /**
     * Boxed like importo, so it is null until setSalvaInRubrica stores a value.
     */
    private Boolean salvaInRubrica;
    /**
     * Primitive, so it is false unless setSalvaInRubricaBonifico is called; the class has a setter
     * for it but no getter.
     */
    private boolean salvaInRubricaBonifico;

    public PostaGiroBodyRequest() {
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Unboxes the Integer field, so a precondition is that setImporto ran first; on a new instance
     * the null field makes this throw NullPointerException rather than return 0.
     */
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

    public String getNumeroContoBeneficiario() {
        return numeroContoBeneficiario;
    }

    public void setNumeroContoBeneficiario(String numeroContoBeneficiario) {
        this.numeroContoBeneficiario = numeroContoBeneficiario;
    }

    public String getIntestazioneContoBeneficiario() {
        return intestazioneContoBeneficiario;
    }

    public void setIntestazioneContoBeneficiario(String intestazioneContoBeneficiario) {
        this.intestazioneContoBeneficiario = intestazioneContoBeneficiario;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    public String getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(String idWallet) {
        this.idWallet = idWallet;
    }

    /**
     * Unboxes the Boolean field, so it throws NullPointerException if setSalvaInRubrica was never
     * called; after setSalvaInRubrica(true) it returns true.
     */
    public boolean isSalvaInRubrica() {
        return salvaInRubrica;
    }

    public void setSalvaInRubrica(boolean salvaInRubrica) {
        this.salvaInRubrica = salvaInRubrica;
    }

    public void setSalvaInRubricaBonifico(boolean salvaInRubricaBonifico) {
        this.salvaInRubricaBonifico = salvaInRubricaBonifico;
    }
}
