/*
 * One clustered map result: latitude and longitude as doubles, a province, and three integer
 * counters named numero_up, numero_atm and numero_cp. It has getters only, and numeric fields read
 * as zero if never filled.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

public class ClusteredUP {

    private double latitudine;

    private double longitudine;

    private String provincia;

    private int numero_up;

    private int numero_atm;

    private int numero_cp;

    public double getLatitudine() {
        return latitudine;
    }

    public double getLongitudine() {
        return longitudine;
    }

    public String getProvincia() {
        return provincia;
    }

    public int getNumero_up() {
        return numero_up;
    }

    public int getNumero_atm() {
        return numero_atm;
    }

    public int getNumero_cp() {
        return numero_cp;
    }
}
