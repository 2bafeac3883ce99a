/*
 * Bundles code settings (six digits, no check digit, offset 0x10 and a clock-based time provider)
 * and exposes them through OtpSettings. generateCode takes the provider's next counter and
 * verifyCode reads its current counter, each building an OcraGenerator for the call. Secret
 * encoding and decoding pass straight to the Base32 codec, and failures in either code method are
 * reported through return values.
 */
package org.syroto.mobile.android.xkey.otp;

public final class OtpConfig implements OtpSettings {


	private Codec codec;
	private int digits;
	private boolean checksum;
	private int offset;
	private TimeProvider timeProvider;
	
	public OtpConfig() {
		this.codec = new Base32Codec();
		this.digits = 6;
		this.checksum = false;
		// With a 20-byte hash this offset is out of the fixed range, so codes use dynamic
		// truncation.
		this.offset = 0x10;
		this.timeProvider = new SystemTimeProvider();
	}
	
	@Override
	public TimeProvider getTimeProvider() {
		return this.timeProvider;
	}

	private void setTimeProvider(TimeProvider timeProvider) {
		this.timeProvider = timeProvider;
	}

	@Override
	public int getDigits() {
		return this.digits;
	}

	private void setDigits(int digits) {
		this.digits = digits;
	}

	@Override
	public boolean isChecksumEnabled() {
		return this.checksum;
	}

	private void setChecksum(boolean checksum) {
		this.checksum = checksum;
	}

	@Override
	public int getOffset() {
		return this.offset;
	}

	private void setOffset(int offset) {
		this.offset = offset;
	}
	
	@Override
	public String encodeSecret(byte[] secret) {
		return this.codec.encode(secret);
	}
	
	@Override
	public String encodeSecretString(String secretString) {
		return this.codec.encode(secretString);
	}
	
	@Override
	public byte[] decodeSecret(String encodedSecret) {
		return this.codec.decode(encodedSecret);
	}
	
	@Override
	public String decodeSecretToString(String encodedSecret) {
		return this.codec.decodeToString(encodedSecret);
	}
	
	private Codec getCodec() {
		return codec;
	}

	private void setCodec(Codec codec) {
		this.codec = codec;
	}

	@Override
	public String generateCode(String secret) {
		try {
			return new OcraGenerator(this.codec).generate(secret, this.timeProvider.nextCounter(), this.digits, this.checksum, this.offset);
		} catch (Exception e) {
			// Any failure, including a secret the codec rejects, yields the string -1 in place of
			// a code.
			return "-1";
		}
	}
	
	@Override
	public boolean verifyCode(String code, String secret) {
		try {
			// The counter is read, not advanced, so with SystemTimeProvider a code verifies only
			// within the 30-second step in which it was generated.
			return new OcraGenerator().verify(code, secret, this.timeProvider.getCounter(), this.digits, this.checksum, this.offset);
		} catch (Exception e) {
			return false;
		}
	}
}
