package org.syroto.mobile.android.sca.secureholder.v3.core.support;

/**
 * Settings of the secure holder's local encryption.
 */
public interface CryptoParameters {

    Integer getTimeoutMinutes();

    String getCipherTransformation();

    String getAlgorithm();

    String getPassphrase();

    String getSalt();
}
