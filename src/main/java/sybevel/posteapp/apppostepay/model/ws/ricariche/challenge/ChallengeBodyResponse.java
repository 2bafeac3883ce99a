/*
 * Body holding one string, challenge, with a plain getter and setter and no checks.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.challenge;

public class ChallengeBodyResponse {
    private String challenge;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
