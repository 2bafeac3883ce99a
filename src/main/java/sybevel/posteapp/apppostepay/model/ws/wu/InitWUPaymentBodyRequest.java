/*
 * Serializable body of the init payment request, carrying a single aliasCarta string through a
 * plain getter and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

public class InitWUPaymentBodyRequest implements Serializable {

    private String aliasCarta;

    public String getAliasCarta() {
        return aliasCarta;
    }

    public void setAliasCarta(String aliasCarta) {
        this.aliasCarta = aliasCarta;
    }
}
