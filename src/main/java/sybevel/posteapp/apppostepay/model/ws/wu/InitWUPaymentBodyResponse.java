/*
 * Serializable body of the init payment response, holding eight strings: country, language,
 * partner name, partner transaction id, an encrypted token, and three URLs for posting, aborting
 * and transaction data. Every field has a plain getter and setter with no checks or defaults, so
 * any field left unset reads back as null.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

public class InitWUPaymentBodyResponse implements Serializable {

    private String country;
    /**
     * The field and its accessors use the spelling ecryptedToken, so any rename must change all
     * three together.
     */
    private String ecryptedToken;
    private String partnerName;
    private String language;
    private String urlToPost;
    private String partnerTransactionId;
    private String urlAbort;
    private String urlTransactionData;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEcryptedToken() {
        return ecryptedToken;
    }

    public void setEcryptedToken(String ecryptedToken) {
        this.ecryptedToken = ecryptedToken;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrlToPost() {
        return urlToPost;
    }

    public void setUrlToPost(String urlToPost) {
        this.urlToPost = urlToPost;
    }

    public String getPartnerTransactionId() {
        return partnerTransactionId;
    }

    public void setPartnerTransactionId(String partnerTransactionId) {
        this.partnerTransactionId = partnerTransactionId;
    }

    public String getUrlAbort() {
        return urlAbort;
    }

    public void setUrlAbort(String urlAbort) {
        this.urlAbort = urlAbort;
    }

    public String getUrlTransactionData() {
        return urlTransactionData;
    }

    /**
     * Writes urlTransactionData even though the method name ends in Dat, so callers must use this
     * exact name to set the field.
     */
    public void setUrlTransactionDat(String urlTransactionDat) {
        this.urlTransactionData = urlTransactionDat;
    }
}
