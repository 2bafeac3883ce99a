package org.syroto.mobile.android.openid.otp;

/**
 * Supplies cipher settings: a time-to-live, a JCA transformation and algorithm name, and key and
 * IV strings.
 */
public interface CipherConfig {

    public abstract Integer getTtl();

    public abstract String getTransformation();

    public abstract String getAlgorithm();

    public abstract String getKey();

    public abstract String getIv();

}
