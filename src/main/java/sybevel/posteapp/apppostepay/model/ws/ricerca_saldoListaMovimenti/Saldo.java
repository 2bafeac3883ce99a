/*
 * Serializable balance snapshot: an accounting balance and an available balance, each an int
 * paired with its own sign string, plus the balance date as a string.
 */
package sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti;

import java.io.Serializable;

public class Saldo implements Serializable {
    /**
     * The amounts and their signs are separate fields, so until set each amount reads as 0 and
     * each sign as null.
     */
    private int saldoContabile;
    private String segnoSaldoContabile;
    private int saldoDisponibile;
    private String segnoSaldoDisponibile;
    /**
     * The date is kept as the raw string given to the setter; nothing here parses or checks it.
     */
    private String dataSaldo;

    public int getSaldoDisponibile() {
        return saldoDisponibile;
    }

    public void setSaldoDisponibile(int saldoDisponibile) {
        this.saldoDisponibile = saldoDisponibile;
    }

    public int getSaldoContabile() {
        return saldoContabile;
    }

    public void setSaldoContabile(int saldoContabile) {
        this.saldoContabile = saldoContabile;
    }

    public String getSegnoSaldoDisponibile() {
        return segnoSaldoDisponibile;
    }

    public void setSegnoSaldoDisponibile(String segnoSaldoDisponibile) {
        this.segnoSaldoDisponibile = segnoSaldoDisponibile;
    }

    public String getSegnoSaldoContabile() {
        return segnoSaldoContabile;
    }

    public void setSegnoSaldoContabile(String segnoSaldoContabile) {
        this.segnoSaldoContabile = segnoSaldoContabile;
    }

    public String getDataSaldo() {
        return dataSaldo;
    }

    public void setDataSaldo(String dataSaldo) {
        this.dataSaldo = dataSaldo;
    }
}
