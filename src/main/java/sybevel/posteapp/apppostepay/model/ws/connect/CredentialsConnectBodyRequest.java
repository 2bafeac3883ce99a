/*
 * Groups the five string credentials that CruscottoConnectRequest and AcquistoConnectRequest
 * attach. It only stores the values, so nothing here checks any of them for null or format.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class CredentialsConnectBodyRequest {


    private String applicationCode;
    private String applicationId;
    /**
     * Kept as an opaque string; nothing here parses or verifies the token.
     */
    private String tokenJwt;
    private String imei;
    private String aliasPp;

    public String getApplicationCode() {
        return applicationCode;
    }
    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }
    public String getApplicationId() {
        return applicationId;
    }
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
    public String getTokenJwt() {
        return tokenJwt;
    }
    public void setTokenJwt(String tokenJwt) {
        this.tokenJwt = tokenJwt;
    }
    public String getImei() {
        return imei;
    }
    public void setImei(String imei) {
        this.imei = imei;
    }
    public String getAliasPp() {
        return aliasPp;
    }
    public void setAliasPp(String aliasPp) {
        this.aliasPp = aliasPp;
    }
}
