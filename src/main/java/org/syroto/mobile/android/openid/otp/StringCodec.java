package org.syroto.mobile.android.openid.otp;

/**
 * Converts strings and byte arrays to an encoded text form, and decodes that text back to raw
 * bytes or to a string.
 */
public interface StringCodec {

    public String encode(String s);

    public String encode(final byte[] bytes);

    public byte[] decode(String encoded);

    public String decodeToString(String encoded);
}
