/*
 * Immutable, serializable record of one card: its pan string, an integer card type, a circuit
 * string and a preferred flag, all fixed at construction.
 */
package sybevel.posteapp.apppostepay.model;

import java.io.Serializable;

public class CardModel implements Serializable{
    public final String pan;
    public final int tipoCarta;
    public final String circuito;
    public final boolean preferita;

    public CardModel(String pan, int tipoCarta, String circuito, boolean preferita) {
        this.pan = pan;
        this.tipoCarta = tipoCarta;
        this.circuito = circuito;
        this.preferita = preferita;
    }
}
