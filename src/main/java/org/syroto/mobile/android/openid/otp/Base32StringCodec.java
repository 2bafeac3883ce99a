/*
 * Adapts Base32 to StringCodec. Strings are turned into bytes and back with the platform default
 * charset, and Base32's checked DecodingException is rethrown as IllegalArgumentException.
 */
package org.syroto.mobile.android.openid.otp;

public final class Base32StringCodec implements StringCodec {

    @Override
    public final String encode(final String s) {
        return Base32.encode(s.getBytes());
    }

    @Override
    public final String encode(final byte[] bytes) {
        return Base32.encode(bytes);
    }

    @Override
    public final byte[] decode(final String s) {
        try {
            return Base32.decode(s);
        }
        catch (Base32.DecodingException e) {
            throw new IllegalArgumentException("Invalid Base32 string", e);
        }
    }

    @Override
    public final String decodeToString(final String s) {
        return new String(decode(s));
    }

}
