/*
 * Reads the sp settings from the JSON that AppConfig has already loaded: a URL, a pin flag and two
 * certificate file names. The non-empty names go to CertLoader.loadKeyStore to build a KeyStore. A
 * lazily created singleton keeps them, and reload re-reads the same keys into that instance. Only
 * url is visible outside the class. A missing key, a null AppConfig.json or a load failure is
 * rethrown as "config file key error" without the cause.
 */
package org.syroto.mobile.android.openid.config;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.syroto.mobile.android.openid.http.util.CertLoader;
import org.json.JSONObject;

public final class SpConfig {

    public  String            url;
    private Boolean           pinEnabled;
    private String            certInt;
    private String            certLeaf;
    private KeyStore          keyStore;
    static        SpConfig instance;

    private SpConfig() throws Exception {
        try {
            JSONObject jsonConfig = AppConfig.getInstance().json;
            this.url = jsonConfig.getString("org.syroto.mobile.android.openid.spUrl");
            this.pinEnabled = jsonConfig.getBoolean("org.syroto.mobile.android.openid.spPinEnabled");
            this.certInt = jsonConfig.getString("org.syroto.mobile.android.openid.spCertInt");
            this.certLeaf = jsonConfig.getString("org.syroto.mobile.android.openid.spCertLeaf");

            // Empty names are skipped, so the list holds zero, one or two names with the
            // intermediate first; certInt "" and certLeaf "x.pem" give ["x.pem"].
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
    public static SpConfig getInstance() throws Exception {
        // A failed construction leaves instance null, so the next call retries.
        if (SpConfig.instance == null) {
            SpConfig.instance = new SpConfig();
        }
        return SpConfig.instance;
    }

    /**
     * Overwrites the fields of the existing instance, so anyone holding the singleton sees the new
     * values once this returns.
     */
    public void reload() throws Exception {
        try {
            JSONObject jsonConfig = AppConfig.getInstance().json;
            this.url = jsonConfig.getString("org.syroto.mobile.android.openid.spUrl");
            this.pinEnabled = jsonConfig.getBoolean("org.syroto.mobile.android.openid.spPinEnabled");
            this.certInt = jsonConfig.getString("org.syroto.mobile.android.openid.spCertInt");
            this.certLeaf = jsonConfig.getString("org.syroto.mobile.android.openid.spCertLeaf");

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
