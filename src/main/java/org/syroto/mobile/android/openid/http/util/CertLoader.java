package org.syroto.mobile.android.openid.http.util;

import android.content.res.AssetManager;

import org.syroto.mobile.android.openid.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

/**
 * This util class loads X.509 certificates from the application assets into a KeyStore
 */
public class CertLoader {

    private static String TAG = "c";

    /**
     * Builds a KeyStore holding the certificates found in the given asset files.
     * Files that cannot be read as certificates are skipped.
     *
     * @param resNames the names of the asset files containing the certificates
     * @return a KeyStore with the loaded certificates, or null if no names are given
     * @throws Exception Any exception
     */
    public static KeyStore loadKeyStore(List<String> resNames) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = null;
        // Needs AppConfig to already hold a context, because the assets are opened from it.
        AssetManager am = AppConfig.getInstance().context.getAssets();
        // An empty list skips all of this, so the method returns null and callers must check for
        // it.
        if (resNames.size() > 0) {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty in-memory store. setCertificateEntry
            // throws on a store that has not been loaded.
            keyStore.load(null, null);
            InputStream caInput = null;
            for (int resIdx = 0; resIdx < resNames.size(); resIdx++) {
                try {
                    caInput = new BufferedInputStream(am.open(resNames.get(resIdx)));
                    Certificate ca = cf.generateCertificate(caInput);
                    if (ca != null) {
                        // The alias comes from the list index, so skipped files leave gaps. With
                        // three names where the second fails, the aliases are cer0 and cer2.
                        keyStore.setCertificateEntry("cer" + resIdx, ca);
                    }
                } catch (Exception e) {
                    // unreadable certificates are skipped
                } finally {
                    if (caInput != null)
                        caInput.close();
                }
            }
        }
        return keyStore;
    }
}
