/*
 * Pairs an X.509 certificate with an alias string. Both fields are public and start null, and the
 * accessors are private, so outside code uses the fields directly.
 */
package org.syroto.mobile.android.openid.http.model;

import java.security.cert.X509Certificate;

public final class CertificateInfo {
    public X509Certificate certificate;
    public String alias;

    private X509Certificate getCertificate() {
        return certificate;
    }

    private void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    private String getAlias() {
        return alias;
    }

    private void setAlias(String alias) {
        this.alias = alias;
    }
}
