package sybevel.posteapp.postelibrary.login.network.model.sca;

import java.util.List;

/**
 * Body of the SCA onboarding check: the user's SCA state, the token to register the device and
 * the cards.
 */
public class WalletVerificaOnboardingResponseBody {

    private String statoSCA;
    private String registerToken;
    private List<StrumentoSCA> postepay;

    public String getStatoSCA() {
        return statoSCA;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public List<StrumentoSCA> getPostepay() {
        return postepay;
    }
}
