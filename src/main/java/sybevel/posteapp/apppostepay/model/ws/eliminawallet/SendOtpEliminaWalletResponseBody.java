/*
 * Response to the OTP send step: an otpDebug string and a phone number, both plain strings that
 * stay null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.eliminawallet;

public class SendOtpEliminaWalletResponseBody {
    private String otpDebug;
    private String telefono;

    public String getOtpDebug() {
        return otpDebug;
    }

    public void setOtpDebug(String otpDebug) {
        this.otpDebug = otpDebug;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
