/*
 * Body of the wallet sync call, carrying whichever of these the step needs: OTP, certificate
 * number, transaction id, signed challenge, SMS OTP, PIN and cancel flag. Every field is a String
 * or a boxed type, so each one stays null until its setter is called.
 */
package sybevel.posteapp.apppostepay.model.ws.sync_wallet;

public class SyncWalletRequestBody {


    private String otp;
    private Integer numeroCertificatoId;

    private String transactionId;

    private String signedChallenge;

    private String smsOTP;
    private String posteIDPin;

    /**
     * The flag is boxed, so null means it was never set. Because setAnnulla takes a primitive, the
     * field cannot be reset to null once it has been set.
     */
    private Boolean annulla;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public Integer getNumeroCertificatoId() {
        return numeroCertificatoId;
    }

    public void setNumeroCertificatoId(Integer numeroCertificatoId) {
        this.numeroCertificatoId = numeroCertificatoId;
    }

    public String getSmsOTP() {
        return smsOTP;
    }

    public void setSmsOTP(String smsOTP) {
        this.smsOTP = smsOTP;
    }

    public String getPosteIDPin() {
        return posteIDPin;
    }

    public void setPosteIDPin(String posteIDPin) {
        this.posteIDPin = posteIDPin;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    /**
     * This is a null-safe read that returns false when the flag was never set and true only when
     * it holds true, so callers never hit an unboxing NullPointerException.
     */
    public boolean getAnnulla() {
        return annulla != null && annulla;
    }

    public void setAnnulla(boolean annulla) {
        this.annulla = annulla;
    }
}
