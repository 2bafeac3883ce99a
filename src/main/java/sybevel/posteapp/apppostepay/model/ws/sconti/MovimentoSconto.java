/*
 * One discount movement: amount spent, movement date, discount, accumulated discount and merchant,
 * all as strings. It has getters only, so nothing shown here writes the fields, and the values are
 * neither parsed nor checked.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

public class MovimentoSconto {

    private String importoSpeso;


    private String dataMovimento;


    private String sconto;


    private String scontoAccumulato;


    private String esercente;

    public String getImportoSpeso() {
        return importoSpeso;
    }

    public String getDataMovimento() {
        return dataMovimento;
    }

    public String getSconto() {
        return sconto;
    }

    public String getScontoAccumulato() {
        return scontoAccumulato;
    }

    public String getEsercente() {
        return esercente;
    }
}
