/*
 * Mutable body of a PosteIDRequest. It holds alias, cvv, the scadenzaMM and scadenzaAA pair, a
 * phone id, pin, nomeDevice, two otp strings, a signed challenge and a puk. Every field starts
 * null and is set on its own; no field is validated here, and no combination of fields is
 * enforced.
 */
package sybevel.posteapp.apppostepay.model.ws.posteid;

public class PosteIDBodyRequest {

    private String alias;
    private String cvv;
    /**
     * A boxed Integer, so it stays null until setIdNumeroTelefono is called instead of defaulting
     * to 0 as an int would.
     */
    private Integer idNumeroTelefono;
    /**
     * Kept as strings, so a value such as "05" keeps its leading zero, which an integer field
     * would drop.
     */
    private String scadenzaAA;
    private String scadenzaMM;
    private String pin;
    private String nomeDevice;
    /**
     * otp and smsOTP are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private String otp;
    private String smsOTP;
    private String signedChallenge;

    /**
     * Write-only: setPuk exists, but this class has no getter for it.
     */
    private String puk;

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    public Integer getIdNumeroTelefono() {
        return idNumeroTelefono;
    }

    public void setIdNumeroTelefono(Integer idNumeroTelefono) {
        this.idNumeroTelefono = idNumeroTelefono;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getScadenzaMM() {
        return scadenzaMM;
    }

    public void setScadenzaMM(String scadenzaMM) {
        this.scadenzaMM = scadenzaMM;
    }

    public String getScadenzaAA() {
        return scadenzaAA;
    }

    public void setScadenzaAA(String scadenzaAA) {
        this.scadenzaAA = scadenzaAA;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getNomeDevice() {
        return nomeDevice;
    }

    public void setNomeDevice(String nomeDevice) {
        this.nomeDevice = nomeDevice;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPuk(String puk) {
        this.puk = puk;
    }

    public String getSmsOTP() {
        return smsOTP;
    }

    public void setSmsOTP(String smsOTP) {
        this.smsOTP = smsOTP;
    }
}
