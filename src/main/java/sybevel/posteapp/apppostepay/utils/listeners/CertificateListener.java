/*
 * Single-method callback that passes one NumeroCertificato object to the listener.
 */
package sybevel.posteapp.apppostepay.utils.listeners;

import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;

public interface CertificateListener {

    void onCertificate(NumeroCertificato certificato);
}
