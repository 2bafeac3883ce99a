/*
 * Reply body of the onboarding check: a boolean abilitabile flag, which stays false when never
 * set, and a statoOnboarding string left as null when absent, in a Serializable object.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.verifica;

import java.io.Serializable;

public class VerificaGpayOnboardingBodyResponse implements Serializable {

    private boolean abilitabile;
    private String statoOnboarding;

    public boolean isAbilitabile() {
        return abilitabile;
    }

    public void setAbilitabile(boolean abilitabile) {
        this.abilitabile = abilitabile;
    }

    public String getStatoOnboarding() {
        return statoOnboarding;
    }

    public void setStatoOnboarding(String statoOnboarding) {
        this.statoOnboarding = statoOnboarding;
    }

}
