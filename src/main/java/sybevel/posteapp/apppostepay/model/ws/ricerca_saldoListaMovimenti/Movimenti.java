/*
 * Serializable record of one card movement: sign, accounting and value dates, amount, two header
 * texts, a reason text, a transaction id, and a type code from the two constants below.
 */
package sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti;

import java.io.Serializable;

public class Movimenti implements Serializable {
    /**
     * Type codes stored in tipo_movimento. Every new instance starts at 0, set both by the field
     * initializer and by the constructor.
     */
    public static final int TIPO_MOV_CONTABILIZZATO = 0;
    public static final int TIPO_MOV_NON_CONTABILIZZATO = 1;

    private String transactionID;
    private String segno;
    private String dataContabile;
    private String dataValuta;
    private Integer importo;
    private String header1;
    private String header2;
    private String descrizioneCausale;
    private Integer tipo_movimento = TIPO_MOV_CONTABILIZZATO;

    public Movimenti () {
        tipo_movimento = TIPO_MOV_CONTABILIZZATO;
    }

    public String getSegno() {
        return segno;
    }

    public void setSegno(String segno) {
        this.segno = segno;
    }

    public String getDataContabile() {
        return dataContabile;
    }

    public void setDataContabile(String dataContabile) {
        this.dataContabile = dataContabile;
    }

    public String getDataValuta() {
        return dataValuta;
    }

    public void setDataValuta(String dataValuta) {
        this.dataValuta = dataValuta;
    }

    /**
     * The field is an Integer, but the getter and setter use int, so values pass through
     * auto-boxing.
     */
    public int getImporto() {
        return importo;
    }

    public void setImporto(int importo) {
        this.importo = importo;
    }

    /**
     * Returns an empty string for null. Otherwise it removes each pair of consecutive spaces,
     * matched left to right: "A  B" becomes "AB", while "A   B" with three spaces becomes "A B"
     * because only the first two form a pair.
     */
    public String getHeader1() {

        return header1 != null? header1.replaceAll("  ", ""): "";
    }

    public void setHeader1(String header1) {
        this.header1 = header1;
    }

    public String getHeader2() {
        return header2;
    }

    public void setHeader2(String header2) {
        this.header2 = header2;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getDescrizioneCausale() {
        return descrizioneCausale;
    }

    public void setDescrizioneCausale(String descrizioneCausale) {
        this.descrizioneCausale = descrizioneCausale;
    }

    /**
     * Boxed parameter, so null can be stored and is then what getTipoMovimento returns.
     */
    public void setTipoMovimento (Integer tipo_movimento) {
        this.tipo_movimento = tipo_movimento;
    }

    public Integer getTipoMovimento () {
        return tipo_movimento;
    }

}
