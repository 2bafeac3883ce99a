/*
 * Serializable body of the authorize request, holding one signedChallenge string behind a plain
 * getter and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

public class AuthorizeWuTransactionBodyRequest implements Serializable {

    private String signedChallenge;


    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }
}
