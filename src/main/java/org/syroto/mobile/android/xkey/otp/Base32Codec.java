/*
 * Adapts the static Base32 routines to the Codec interface, turning decode failures into
 * IllegalArgumentException.
 */
package org.syroto.mobile.android.xkey.otp;

public final class Base32Codec implements Codec {

	@Override
	public String encode(byte[] data) {
		return Base32.encode(data);
	}

	@Override
	public String encode(String data) {
		// String forms use the platform default charset both here and in decodeToString, so text
		// round-trips only under the same charset.
		return Base32.encode(data.getBytes());
	}

	@Override
	public byte[] decode(String encodedData) {
		try {
			return Base32.decode(encodedData);
		} catch (Base32.DecodeException e) {
			throw new IllegalArgumentException("Invalid Base32 string", e);
		}
	}

	@Override
	public String decodeToString(String encodedData) {
		return new String(this.decode(encodedData));
	}

}
