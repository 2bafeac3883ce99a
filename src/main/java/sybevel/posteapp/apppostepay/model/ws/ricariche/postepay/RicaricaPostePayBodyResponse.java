/*
 * Serializable result of a top-up request, with aliases, holder names, full and masked card
 * numbers, amount, fee and total, transaction and order ids, an error message, a URL, a challenge
 * and three status flags. Amounts are boxed Integers returned as is, so an absent value reads as
 * null. panOscurato, challenge and salvataggioRichiesto have getters but no setters here, so they
 * keep their initial values unless filled outside these accessors.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postepay;

import java.io.Serializable;

public class RicaricaPostePayBodyResponse implements Serializable {

    private String aliasOrdinante;
    private String aliasBeneficiario;
    private String intestatario;
    private Integer importo;
    /**
     * Boxed, so it is null when absent; it is kept apart from importo and neither is derived from
     * the other in this class.
     */
    private Integer importoRicarica;
    private String intestazioneBeneficiario;
    private String panBeneficiario;
    private String panOscurato;
    private Integer commissione;
    /**
     * Returned as stored; no arithmetic combines it with importo or commissione here.
     */
    private Integer importoTotale;
    private String transactionId;
    private String errorMessage;
    private String url;

    private String numeroOrdine;
    private String panOrdinante;
    private String challenge;

    /**
     * The three flags are primitives, so each reads false unless set.
     */
    private boolean cartaSalvata;
    private boolean salvataggioRichiesto;
    private boolean statoIndefinito;

    public RicaricaPostePayBodyResponse() {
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

    public String getIntestazioneBeneficiario() {
        return intestazioneBeneficiario;
    }

    public void setIntestazioneBeneficiario(String intestazioneBeneficiario) {
        this.intestazioneBeneficiario = intestazioneBeneficiario;
    }

    public String getPanBeneficiario() {
        return panBeneficiario;
    }

    public void setPanBeneficiario(String panBeneficiario) {
        this.panBeneficiario = panBeneficiario;
    }

    public Integer getImportoRicarica() {
        return importoRicarica;
    }

    public void setImportoRicarica(Integer importoRicarica) {
        this.importoRicarica = importoRicarica;
    }

    public Integer getCommissione() {
        return commissione;
    }

    public void setCommissione(Integer commissione) {
        this.commissione = commissione;
    }

    public Integer getImportoTotale() {
        return importoTotale;
    }

    public void setImportoTotale(Integer importoTotale) {
        this.importoTotale = importoTotale;
    }

    public String getNumeroOrdine() {
        return numeroOrdine;
    }

    public void setNumeroOrdine(String numeroOrdine) {
        this.numeroOrdine = numeroOrdine;
    }

    public String getPanOrdinante() {
        return panOrdinante;
    }

    public void setPanOrdinante(String panOrdinante) {
        this.panOrdinante = panOrdinante;
    }

    /**
     * Read-only here: with no setter in the class, the value stays null unless populated outside
     * these accessors.
     */
    public String getChallenge() {
        return challenge;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCartaSalvata() {
        return cartaSalvata;
    }

    public void setCartaSalvata(boolean cartaSalvata) {
        this.cartaSalvata = cartaSalvata;
    }

    public boolean isStatoIndefinito() {
        return statoIndefinito;
    }

    public void setStatoIndefinito(boolean statoIndefinito) {
        this.statoIndefinito = statoIndefinito;
    }

    /**
     * Read-only here, like challenge; a new instance returns null.
     */
    public String getPanOscurato() {
        return panOscurato;
    }

    /**
     * Getter only, so the value stays false unless populated outside these accessors.
     */
    public boolean isSalvataggioRichiesto() {
        return salvataggioRichiesto;
    }
}
