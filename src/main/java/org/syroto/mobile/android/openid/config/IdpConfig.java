/*
 * Reads the idp settings from the JSON that AppConfig has already loaded: a URL, a pin flag and
 * two certificate file names. The non-empty names go to CertLoader.loadKeyStore to build a
 * KeyStore. A lazily created singleton keeps these values, and reload reads the same keys again
 * into that instance, so later changes to AppConfig.json can be picked up. If AppConfig.json is
 * still null, the read fails and surfaces as "config file key error".
 */
package org.syroto.mobile.android.openid.config;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.syroto.mobile.android.openid.http.util.CertLoader;
import org.json.JSONObject;

public final class IdpConfig {

    public  String   url;
    public  Boolean           pinEnabled;

    private String            certInt;
    private String            certLeaf;
    public  KeyStore          keyStore;
    static        IdpConfig instance;

    // コンストラクタをprivateにして、newを抑制
    private IdpConfig() throws Exception {
        try {
            JSONObject jsonConfig = AppConfig.getInstance().json;
            this.url = jsonConfig.getString("org.syroto.mobile.android.openid.idpUrl");
            // org.json's getBoolean accepts a JSON boolean or the string "true" or "false"; any
            // other value throws.
            this.pinEnabled = jsonConfig.getBoolean("org.syroto.mobile.android.openid.idpPinEnabled");
            this.certInt = jsonConfig.getString("org.syroto.mobile.android.openid.idpCertInt");
            this.certLeaf = jsonConfig.getString("org.syroto.mobile.android.openid.idpCertLeaf");

            // Empty names are skipped, so the list holds zero, one or two names, with the
            // intermediate before the leaf; certInt "" and certLeaf "x.pem" give ["x.pem"].
            List<String> files = new ArrayList<>();
            if (certInt != null && !"".equals(certInt)) {
                files.add(certInt);
            }
            if (certLeaf != null && !"".equals(certLeaf)) {
                files.add(certLeaf);
            }

            this.keyStore = CertLoader.loadKeyStore(files);

        } catch(Exception ex) {
            throw new Exception("config file key error");
        }
    }

    /**
     * @return インスタンス
     */
    public static IdpConfig getInstance() throws Exception {
        // If the constructor throws, instance stays null, so the next call tries again.
        if (IdpConfig.instance == null) {
            IdpConfig.instance = new IdpConfig();
        }
        return IdpConfig.instance;
    }

    public void reload() throws Exception {
        try {
            JSONObject jsonConfig = AppConfig.getInstance().json;
            this.url = jsonConfig.getString("org.syroto.mobile.android.openid.idpUrl");
            this.pinEnabled = jsonConfig.getBoolean("org.syroto.mobile.android.openid.idpPinEnabled");
            this.certInt = jsonConfig.getString("org.syroto.mobile.android.openid.idpCertInt");
            this.certLeaf = jsonConfig.getString("org.syroto.mobile.android.openid.idpCertLeaf");

            List<String> files = new ArrayList<>();
            if (certInt != null && !"".equals(certInt)) {
                files.add(certInt);
            }
            if (certLeaf != null && !"".equals(certLeaf)) {
                files.add(certLeaf);
            }

            this.keyStore = CertLoader.loadKeyStore(files);
        } catch(Exception ex) {
            throw new Exception("config file key error");
        }
    }

    private KeyStore getKeyStore() {
        return keyStore;
    }

    private String getUrl() {
        return url;
    }

    private Boolean getPinEnabled() {
        return pinEnabled;
    }

}
