/*
 * Request body for fetching a card's balance and movement list. It carries card data (PAN, CVV2,
 * expiry month and year), an alias, optional amount and date-time range bounds, and paging counts.
 * Every field is a String or a boxed Integer, so any value the caller does not set stays null.
 */
package sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti;

public class SaldoListaBodyRequest {

    /**
     * Card data is held as plain strings. Expiry month and year are separate fields, so callers
     * set both.
     */
    private String pan;
    private String cvv2;
    private String scadenzaMM;
    private String scadenzaAA;
    private String alias;
    /**
     * Each end of the amount range carries its own sign string beside the Integer value, the same
     * split between sign and amount that Saldo uses.
     */
    private String segnoImportoDa;
    private Integer importoDa;
    private String segnoImportoA;
    private Integer importoA;
    /**
     * The date and time of each range end are split into two strings; nothing here combines or
     * validates them.
     */
    private String dataDa;
    private String oraDa;
    private String dataA;
    private String oraA;
    /**
     * Boxed counts, so leaving one unset sends null rather than 0.
     */
    private Integer numeroMovimenti;
    private Integer numeroMovimentiPagina;
    private Integer numeroMovimentiSaltoPaginazione;

    /**
     * The accessors store and return values unchanged, with no copying, trimming or range checks.
     */
    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getScadenzaMM() {
        return scadenzaMM;
    }

    public void setScadenzaMM(String scadenzaMM) {
        this.scadenzaMM = scadenzaMM;
    }

    public String getScadenzaAA() {
        return scadenzaAA;
    }

    public void setScadenzaAA(String scadenzaAA) {
        this.scadenzaAA = scadenzaAA;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSegnoImportoDa() {
        return segnoImportoDa;
    }

    public void setSegnoImportoDa(String segnoImportoDa) {
        this.segnoImportoDa = segnoImportoDa;
    }

    public Integer getImportoDa() {
        return importoDa;
    }

    public void setImportoDa(Integer importoDa) {
        this.importoDa = importoDa;
    }

    public String getSegnoImportoA() {
        return segnoImportoA;
    }

    public void setSegnoImportoA(String segnoImportoA) {
        this.segnoImportoA = segnoImportoA;
    }

    public Integer getImportoA() {
        return importoA;
    }

    public void setImportoA(Integer importoA) {
        this.importoA = importoA;
    }

    public String getDataDa() {
        return dataDa;
    }

    public void setDataDa(String dataDa) {
        this.dataDa = dataDa;
    }

    public String getOraDa() {
        return oraDa;
    }

    public void setOraDa(String oraDa) {
        this.oraDa = oraDa;
    }

    public String getDataA() {
        return dataA;
    }

    public void setDataA(String dataA) {
        this.dataA = dataA;
    }

    public String getOraA() {
        return oraA;
    }

    public void setOraA(String oraA) {
        this.oraA = oraA;
    }

    public Integer getNumeroMovimenti() {
        return numeroMovimenti;
    }

    public void setNumeroMovimenti(Integer numeroMovimenti) {
        this.numeroMovimenti = numeroMovimenti;
    }

    public Integer getNumeroMovimentiPagina() {
        return numeroMovimentiPagina;
    }

    public void setNumeroMovimentiPagina(Integer numeroMovimentiPagina) {
        this.numeroMovimentiPagina = numeroMovimentiPagina;
    }

    public Integer getNumeroMovimentiSaltoPaginazione() {
        return numeroMovimentiSaltoPaginazione;
    }

    public void setNumeroMovimentiSaltoPaginazione(Integer numeroMovimentiSaltoPaginazione) {
        this.numeroMovimentiSaltoPaginazione = numeroMovimentiSaltoPaginazione;
    }
}
