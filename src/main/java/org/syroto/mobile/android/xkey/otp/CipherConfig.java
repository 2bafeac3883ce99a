/*
 * Holds cipher parameters behind the read-only CipherSettings interface: a 60-second timeout, AES
 * in CBC mode with PKCS5 padding, and empty IV and passphrase strings. Every setter is private, so
 * callers outside the class can only read the values the constructor sets.
 */
package org.syroto.mobile.android.xkey.otp;

public final class CipherConfig implements CipherSettings {

	private Integer timeoutSeconds;
	private String cipherTransformation;
	private String cipherAlgorithm;
	private String iv;
	private String passphrase;

	public CipherConfig() {
		this.timeoutSeconds = 60;
		// Written in the algorithm/mode/padding form that Cipher.getInstance accepts.
		this.cipherTransformation = "AES/CBC/PKCS5PADDING";
		this.cipherAlgorithm = "AES";
		this.iv = "";
		this.passphrase = "";
	}
	
	@Override
	public Integer getTimeoutSeconds() {
		return timeoutSeconds;
	}

	private void setTimeoutSeconds(Integer timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	@Override
	public String getCipherTransformation() {
		return cipherTransformation;
	}

	private void setCipherTransformation(String cipherTransformation) {
		this.cipherTransformation = cipherTransformation;
	}

	@Override
	public String getCipherAlgorithm() {
		return cipherAlgorithm;
	}

	private void setCipherAlgorithm(String cipherAlgorithm) {
		this.cipherAlgorithm = cipherAlgorithm;
	}

	@Override
	public String getIv() {
		return iv;
	}

	private void setIv(String iv) {
		this.iv = iv;
	}

	@Override
	public String getPassphrase() {
		return passphrase;
	}

	private void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}
	
}
