/*
 * Body of a PosteIDResponse. It gathers two lists of NumeroCertificato, a posteIDcertificate
 * string, a telefono, and otp and puk debug and retry strings. Every field is null until filled.
 */
package sybevel.posteapp.apppostepay.model.ws.posteid;

import java.io.Serializable;
import java.util.List;

public class PosteIDBodyResponse implements Serializable {

    private String otpDebug;
    /**
     * The getters and setters pass these lists by reference, so a caller that changes a returned
     * list changes the one held here. Either list may be null.
     */
    private List<NumeroCertificato> numeriCertificati;
    private List<NumeroCertificato> numeriDaCertificare;
    /**
     * Public and readable through getOtpRetry, with no setter, the same as in
     * OtpRetryBodyResponse.
     */
    public String otpRetry;
    /**
     * Has a getter only; no setter is declared for it.
     */
    private String pukDebug;
    private String posteIDcertificate;
    private String telefono;


    public String getPosteIDcertificate() {
        return posteIDcertificate;
    }

    public void setPosteIDcertificate(String posteIDcertificate) {
        this.posteIDcertificate = posteIDcertificate;
    }

    public String getOtpDebug() {
        return otpDebug;
    }

    public void setOtpDebug(String otpDebug) {
        this.otpDebug = otpDebug;
    }

    public List<NumeroCertificato> getNumeriCertificati() {
        return numeriCertificati;
    }

    public void setNumeriCertificati(List<NumeroCertificato> numeriCertificati) {
        this.numeriCertificati = numeriCertificati;
    }

    public List<NumeroCertificato> getNumeriDaCertificare() {
        return numeriDaCertificare;
    }

    public void setNumeriDaCertificare(List<NumeroCertificato> numeriDaCertificare) {
        this.numeriDaCertificare = numeriDaCertificare;
    }

    public String getPukDebug() {
        return pukDebug;
    }

    public String getOtpRetry() {
        return otpRetry;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
