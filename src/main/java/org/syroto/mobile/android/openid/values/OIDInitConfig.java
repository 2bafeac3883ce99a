package org.syroto.mobile.android.openid.values;

/**
 * OpenID configuration
 */
public class OIDInitConfig {

    /**
     * Identity Provider server URL
     */
    protected String idpUrl;
    /**
     * Service Provider URL
     */
    protected String spUrl;
    /**
     * AppId
     */
    protected String appId;
    /**
     * Application Name
     */
    protected String appName;

    /**
     * Whether SSL checks towards the Identity Provider are skipped
     */
    protected boolean idpSkipSSL = false;

    /**
     * Whether SSL checks towards the Service Provider are skipped
     */
    protected boolean spSkipSSL = false;

    /**
     * Whether certificate pinning is enabled for the Service Provider
     */
    protected boolean spPinEnabled = false;

    /**
     * Whether certificate pinning is enabled for the Identity Provider
     */
    protected boolean idpPinEnabled = false;

    /**
     * Resource name of the Service Provider leaf certificate
     */
    protected String spLeafCertRawResName;

    /**
     * Resource name of the Service Provider intermediate certificate
     */
    protected String spIntCertRawResName;

    /**
     * Resource name of the Identity Provider leaf certificate
     */
    protected String idpLeafCertRawResName;

    /**
     * Resource name of the Identity Provider intermediate certificate
     */
    protected String idpIntCertRawResName;

    public boolean isIdpSkipSSL() {
        return idpSkipSSL;
    }

    public void setIdpSkipSSL(boolean idpSkipSSL) {
        this.idpSkipSSL = idpSkipSSL;
    }

    public boolean isIdpPinEnabled() {
        return idpPinEnabled;
    }

    public void setIdpPinEnabled(boolean idpPinEnabled) {
        this.idpPinEnabled = idpPinEnabled;
    }

    public boolean isSpPinEnabled() {
        return spPinEnabled;
    }

    public void setSpPinEnabled(boolean spPinEnabled) {
        this.spPinEnabled = spPinEnabled;
    }

    public String getSpLeafCertRawResName() {
        return spLeafCertRawResName;
    }

    public void setSpLeafCertRawResName(String spLeafCertRawResName) {
        this.spLeafCertRawResName = spLeafCertRawResName;
    }

    public String getIdpUrl() {
        return idpUrl;
    }

    public void setIdpUrl(String idpUrl) {
        this.idpUrl = idpUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isSpSkipSSL() {
        return spSkipSSL;
    }

    public void setSpSkipSSL(boolean spSkipSSL) {
        this.spSkipSSL = spSkipSSL;
    }

    public String getIdpLeafCertRawResName() {
        return idpLeafCertRawResName;
    }

    /**
     * The parameter name differs from the field, but the value goes into the leaf certificate
     * name.
     */
    public void setIdpLeafCertRawResName(String idpCertRawResName) {
        this.idpLeafCertRawResName = idpCertRawResName;
    }

    public String getIdpIntCertRawResName() {
        return idpIntCertRawResName;
    }

    public void setIdpIntCertRawResName(String idpCertRawResName) {
        this.idpIntCertRawResName = idpCertRawResName;
    }

    public String getSpUrl() {
        return spUrl;
    }

    public void setSpUrl(String spUrl) {
        this.spUrl = spUrl;
    }

    public String getSpIntCertRawResName() {
        return spIntCertRawResName;
    }

    public void setSpIntCertRawResName(String spCertRawResName) {
        this.spIntCertRawResName = spCertRawResName;
    }

    /**
     * Prints only some fields. appId, the identity provider flags, the pin flags, the identity
     * provider intermediate name and the service provider leaf name are left out. The skipSLL
     * entry shows spSkipSSL.
     */
    @Override
    public String toString() {
        return "InitConfig{" +
                "idpUrl='" + idpUrl + '\'' +
                ", spUrl='" + spUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", skipSLL=" + spSkipSSL +
                ", idpLeafCertRawResName=" + idpLeafCertRawResName +
                ", spIntCertRawResName=" + spIntCertRawResName +
                '}';
    }
}
