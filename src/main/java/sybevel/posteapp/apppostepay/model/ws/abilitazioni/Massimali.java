/*
 * Mutable Serializable bean for one entry of the massimali list: code, description, current value,
 * default value, lower and upper range bounds and a multiple amount. Each field has a plain getter
 * and setter with no checks, so nothing here enforces that valoreMinimoRange is at most
 * valoreMassimale, which is at most valoreMassimoRange, or that the current value is a multiple of
 * importoMultiploMassimale.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni;

import java.io.Serializable;

public class Massimali implements Serializable {

    private String descrizione;
    private String codice;
    /**
     * All amounts are int, so they hold whole numbers only and are 0 when unset; for example a
     * minimum of 0 and a maximum of 0 are indistinguishable from missing bounds.
     */
    private int valoreMassimale;
    private int valoreMassimoRange;
    private int valoreMinimoRange;
    private int defaultMassimale;
    private int importoMultiploMassimale;

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public int getValoreMassimale() {
        return valoreMassimale;
    }

    public void setValoreMassimale(int valoreMassimale) {
        this.valoreMassimale = valoreMassimale;
    }

    public int getValoreMassimoRange() {
        return valoreMassimoRange;
    }

    public void setValoreMassimoRange(int valoreMassimoRange) {
        this.valoreMassimoRange = valoreMassimoRange;
    }

    public int getDefaultMassimale() {
        return defaultMassimale;
    }

    public void setDefaultMassimale(int defaultMassimale) {
        this.defaultMassimale = defaultMassimale;
    }

    public int getImportoMultiploMassimale() {
        return importoMultiploMassimale;
    }

    public void setImportoMultiploMassimale(int importoMultiploMassimale) {
        this.importoMultiploMassimale = importoMultiploMassimale;
    }

    public int getValoreMinimoRange() {
        return valoreMinimoRange;
    }

    public void setValoreMinimoRange(int valoreMinimoRange) {
        this.valoreMinimoRange = valoreMinimoRange;
    }
}
