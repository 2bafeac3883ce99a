package org.syroto.mobile.android.sca.secureholder.v3.security.pinning;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.List;

import org.syroto.mobile.android.sca.secureholder.v3.setup.ConfigLoader;

/**
 * Trust store of the pinned certificates, read from the app's assets.
 */
public final class KeyStoreFactory {

    private KeyStoreFactory() {
    }

    /**
     * A store with one entry per readable certificate file; an unreadable file is skipped.
     */
    public static KeyStore fromCertificates(List<String> assetNames) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        for (int i = 0; i < assetNames.size(); i++) {
            try (InputStream in = new BufferedInputStream(ConfigLoader.getInstance().context.getAssets().open(assetNames.get(i)))) {
                keyStore.setCertificateEntry("cer" + i, cf.generateCertificate(in));
            } catch (Exception e) {
                // unreadable certificates are skipped
            }
        }
        return keyStore;
    }
}
