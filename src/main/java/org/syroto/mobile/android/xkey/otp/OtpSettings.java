/*
 * Contract for generating and checking one-time codes and for encoding secrets as text,
 * implemented by OtpConfig.
 */
package org.syroto.mobile.android.xkey.otp;

public interface OtpSettings {

	TimeProvider getTimeProvider();

	int getDigits();

	String generateCode(String secret);

	String encodeSecret(byte[] secret);

	boolean verifyCode(String code, String secret);

	String encodeSecretString(String secretString);

	boolean isChecksumEnabled();

	int getOffset();

	byte[] decodeSecret(String encoded);

	String decodeSecretToString(String encoded);

}
