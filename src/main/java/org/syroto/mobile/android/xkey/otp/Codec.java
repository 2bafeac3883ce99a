/*
 * Text encoding contract for secrets, implemented by Base32Codec and used by OcraGenerator and
 * OtpConfig.
 */
package org.syroto.mobile.android.xkey.otp;

public interface Codec {
	String encode(byte[] data);

	String encode(String data);

	byte[] decode(String encodedData);

	String decodeToString(String encodedData);
}
