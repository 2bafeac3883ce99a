/*
 * Fixed CipherConfig holding a TTL of 60 and AES in CBC mode with PKCS5 padding. Its setters are
 * private, so outside code can only read the values set in the field initializers.
 */
package org.syroto.mobile.android.openid.otp;

public final class DefaultCipherConfig implements CipherConfig {

    private Integer ttl = 60;

    /**
     * The transformation is in algorithm/mode/padding form, and its first part must match the
     * algorithm field.
     */
    private String transformation = "AES/CBC/PKCS5PADDING";

    private String algorithm = "AES";

    private String key = "";

    private String iv = "";

    @Override
    public final Integer getTtl() {
        return ttl;
    }

    private void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    @Override
    public final String getTransformation() {
        return transformation;
    }

    private void setTransformation(String transformation) {
        this.transformation = transformation;
    }

    @Override
    public final String getAlgorithm() {
        return algorithm;
    }

    private void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public final String getKey() {
        return key;
    }

    private void setKey(String key) {
        this.key = key;
    }

    @Override
    public final String getIv() {
        return iv;
    }

    private void setIv(String iv) {
        this.iv = iv;
    }

}
