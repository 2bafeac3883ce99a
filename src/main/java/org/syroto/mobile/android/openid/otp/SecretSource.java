package org.syroto.mobile.android.openid.otp;

/**
 * Supplies a secret as a string through one accessor.
 */
public interface SecretSource {

    public abstract String getSecret();

}
