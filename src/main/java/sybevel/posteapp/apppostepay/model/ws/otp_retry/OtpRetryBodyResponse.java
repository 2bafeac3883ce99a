/*
 * Body of an OTP retry response with two string fields, otpDebug and otpRetry.
 */
package sybevel.posteapp.apppostepay.model.ws.otp_retry;

import java.io.Serializable;

public class OtpRetryBodyResponse implements Serializable {

    private String otpDebug;

    /**
     * Public and readable through getOtpRetry, but with no setter, unlike otpDebug, which has
     * both.
     */
    public String otpRetry;


    public String getOtpDebug() {
        return otpDebug;
    }

    public void setOtpDebug(String otpDebug) {
        this.otpDebug = otpDebug;
    }

    public String getOtpRetry() {
        return otpRetry;
    }

}
