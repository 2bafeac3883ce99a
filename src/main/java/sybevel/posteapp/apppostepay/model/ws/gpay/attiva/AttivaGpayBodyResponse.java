/*
 * Holds the single activation token string returned in the activation reply body, inside a
 * Serializable object.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.attiva;

import java.io.Serializable;

public class AttivaGpayBodyResponse implements Serializable {

    private String activationToken;

    public String getActivationToken() {
        return activationToken;
    }

    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }

}
