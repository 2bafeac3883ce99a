/*
 * Callback that reports a switch to one of the four login modes in the nested enum.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

public interface LoginModeListener {
    void onLoginModeChanged(LoginMode loginMode);

    enum LoginMode {
        CREDENZIALI_POSTE,
        LOGIN_POSTE_ID,
        LOGIN_FINGERPRINT,
        PAY_WITH_FINGERPRINT
    }
}
