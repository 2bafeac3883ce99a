/*
 * Body of a top-up request, with payer and beneficiary aliases, beneficiary card and holder,
 * amount, recurrence data, reasons, a transaction id, a signed challenge and an order number.
 * Amounts and flags are boxed, and some getters return them boxed while others unbox them, which
 * decides what a null does on read. The envelope RicaricaPostePayRequest creates one of these in
 * its constructor, so callers usually fill it through getBody.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postepay;

public class RicaricaPostePayBodyRequest {

    private String aliasOrdinante;
    private String aliasBeneficiario;
    private String panBeneficiario;
    private String intestatario;
    /**
     * Boxed and returned boxed by getImporto, so a caller reading it before setImporto gets null,
     * not 0.
     */
    private Integer importo;
    private Integer ricorrenza;
    /**
     * Boxed and null until set; isSalvaInRubrica unboxes it on read.
     */
    private Boolean salvaInRubrica;
    /**
     * Boxed and null until set; isSalvaRicorrenza unboxes it on read.
     */
    private Boolean salvaRicorrenza;
    /**
     * Only a setter is offered for this field, so callers can write it but not read it back
     * through the class.
     */
    private String causaleRicarica;
    private String causaleRicaricaRicorrente;
    /**
     * Write-only through this class, like causaleRicarica: setNomeRicaricaRicorrente has no
     * matching getter.
     */
    private String nomeRicaricaRicorrente;
    private String transactionId;
    private String signedChallenge;
    private String numeroOrdine;
    private String contoOrdinante;
    private String librettoOrdinante;

    public RicaricaPostePayBodyRequest() {
    }

    public String getAliasOrdinante() {
        return aliasOrdinante;
    }

    public void setAliasOrdinante(String aliasOrdinante) {
        this.aliasOrdinante = aliasOrdinante;
    }

    public String getAliasBeneficiario() {
        return aliasBeneficiario;
    }

    public void setAliasBeneficiario(String aliasBeneficiario) {
        this.aliasBeneficiario = aliasBeneficiario;
    }

    public String getPanBeneficiario() {
        return panBeneficiario;
    }

    public void setPanBeneficiario(String panBeneficiario) {
        this.panBeneficiario = panBeneficiario;
    }

    public String getIntestatario() {
        return intestatario;
    }

    public void setIntestatario(String intestatario) {
        this.intestatario = intestatario;
    }

    public Integer getImporto() {
        return importo;
    }

    public void setImporto(Integer importo) {
        this.importo = importo;
    }

    /**
     * Unboxes the Boolean field, so it throws NullPointerException unless setSalvaInRubrica ran
     * first.
     */
    public boolean isSalvaInRubrica() {
        return salvaInRubrica;
    }

    public void setSalvaInRubrica(boolean salvaInRubrica) {
        this.salvaInRubrica = salvaInRubrica;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    /**
     * Returns the boxed value as is, so an unset recurrence reads as null.
     */
    public Integer getRicorrenza() {
        return ricorrenza;
    }

    public void setRicorrenza(Integer ricorrenza) {
        this.ricorrenza = ricorrenza;
    }

    /**
     * Unboxes the Boolean field, so a precondition is a prior setSalvaRicorrenza call; otherwise
     * it throws NullPointerException.
     */
    public boolean isSalvaRicorrenza() {
        return salvaRicorrenza;
    }

    public void setSalvaRicorrenza(boolean salvaRicorrenza) {
        this.salvaRicorrenza = salvaRicorrenza;
    }

    public String getCausaleRicaricaRicorrente() {
        return causaleRicaricaRicorrente;
    }

    public void setCausaleRicaricaRicorrente(String causaleRicaricaRicorrente) {
        this.causaleRicaricaRicorrente = causaleRicaricaRicorrente;
    }

    public void setNomeRicaricaRicorrente(String nomeRicaricaRicorrente) {
        this.nomeRicaricaRicorrente = nomeRicaricaRicorrente;
    }

    public void setCausaleRicarica(String causaleRicarica) {
        this.causaleRicarica = causaleRicarica;
    }

    public String getNumeroOrdine() {
        return numeroOrdine;
    }

    public void setNumeroOrdine(String numeroOrdine) {
        this.numeroOrdine = numeroOrdine;
    }
}
