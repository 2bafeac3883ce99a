/*
 * Serializable body of the wallet sync reply. It holds debug OTP and PUK strings, the
 * createPosteID flag, a list of certificate numbers, a certificate string, an OTP retry value, two
 * device names, a code, a QR-code flag, a register token and a challenge. Each field is a plain
 * get/set pair with no checks.
 */
package sybevel.posteapp.apppostepay.model.ws.sync_wallet;

import java.io.Serializable;
import java.util.List;

import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;

public class SyncWalletResponseBody implements Serializable {

    private String otpDebug;
    private String pukDebug;
    private boolean createPosteID;
    /**
     * getNumeriCertificati returns the stored list reference rather than a copy, so the list is
     * null when absent and shared with the caller when set.
     */
    private List<NumeroCertificato> numeriCertificati;
    private String posteIDcertificate;
    /**
     * otpRetry is kept as a String rather than a number, so callers receive the text exactly as it
     * was set.
     */
    private String otpRetry;

    /**
     * deviceName and favouriteDeviceName are separate fields, and neither is derived from the
     * other.
     */
    private String deviceName;
    private String favouriteDeviceName;
    private String codice;
    /**
     * showQRCODE and createPosteID are primitives, so a reply that never sets them reads as false.
     */
    private boolean showQRCODE;
    private String registerToken;
    /**
     * This is the challenge returned by the sync reply, while the request body's
     * setSignedChallenge carries a signed challenge string.
     */
    private String challenge;

    public String getFavouriteDeviceName() {
        return favouriteDeviceName;
    }

    public void setFavouriteDeviceName(String favouriteDeviceName) {
        this.favouriteDeviceName = favouriteDeviceName;
    }


    public String getOtpDebug() {
        return otpDebug;
    }

    public void setOtpDebug(String otpDebug) {
        this.otpDebug = otpDebug;
    }

    public boolean isCreatePosteID() {
        return createPosteID;
    }

    public void setCreatePosteID(boolean createPosteID) {
        this.createPosteID = createPosteID;
    }

    public List<NumeroCertificato> getNumeriCertificati() {
        return numeriCertificati;
    }

    public void setNumeriCertificati(List<NumeroCertificato> numeriCertificati) {
        this.numeriCertificati = numeriCertificati;
    }

    public String getPosteIDcertificate() {
        return posteIDcertificate;
    }

    public void setPosteIDcertificate(String posteIDcertificate) {
        this.posteIDcertificate = posteIDcertificate;
    }

    public String getPukDebug() {
        return pukDebug;
    }

    public void setPukDebug(String pukDebug) {
        this.pukDebug = pukDebug;
    }

    public String getOtpRetry() {
        return otpRetry;
    }

    public void setOtpRetry(String otpRetry) {
        this.otpRetry = otpRetry;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public boolean isShowQRCODE() {
        return showQRCODE;
    }

    public void setShowQRCODE(boolean showQRCODE) {
        this.showQRCODE = showQRCODE;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }
}
