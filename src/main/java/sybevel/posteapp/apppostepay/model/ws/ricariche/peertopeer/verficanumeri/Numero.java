/*
 * Serializable pair of strings, prefisso and numero, kept separately with plain accessors; nothing
 * joins, trims or checks them.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri;

import java.io.Serializable;

public class Numero implements Serializable {
    private String prefisso;
    private String numero;

    public String getPrefisso() {
        return prefisso;
    }

    public void setPrefisso(String prefisso) {
        this.prefisso = prefisso;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }
}
