package org.syroto.mobile.android.sca.secureholder.v3.support;

import org.syroto.mobile.android.sca.secureholder.v3.core.support.CryptoParameters;

/*
 * CryptoSettings class
 * ====================
 * A class to hold the crypto settings in the Secure Holder
 */
public final class CryptoSettings implements CryptoParameters {

  /*
   * Internal Members
   * -----------------
   */
  /*
   * This is the timeout
   */
  private Integer timeoutMinutes = 60;
  /*
   * This is the cipher 'transformation' string
   */
  private String cipherTransformation = "AES/CBC/PKCS5PADDING";
  /*
   * This is the 'algorithm' string
   */
  private String algorithm = "AES";
  /*
   * This is the passphrase
   */
  private String passphrase = "";
  /*
   * This is the salt
   */
  private String salt = "";

  /*
   * Property Methods
   * -----------------
   */
  /* (non-Javadoc)
   * @see org.syroto.mobile.android.sca.secureholder.v3.core.support.CryptoParameters#getTimeoutMinutes()
   */
  @Override
  final public Integer getTimeoutMinutes() {
    // The value is a boxed Integer, and the setter accepts null. A caller unboxing it would then
    // get a NullPointerException.
    return timeoutMinutes;
  }

  /**
   * The setters are private, so the values exposed through CryptoParameters can only change from
   * inside this class. Defaults are 60 minutes, AES/CBC/PKCS5PADDING and AES.
   */
  private void setTimeoutMinutes(Integer timeoutMinutes) {
    this.timeoutMinutes = timeoutMinutes;
  }

  /* (non-Javadoc)
   * @see org.syroto.mobile.android.sca.secureholder.v3.core.support.CryptoParameters#getCipherTransformation()
   */
  @Override
  final public String getCipherTransformation() {
    return cipherTransformation;
  }

  /**
   * The first part of the transformation names the algorithm and should match the algorithm field.
   * Both default to AES.
   */
  private void setCipherTransformation(String cipherTransformation) {
    this.cipherTransformation = cipherTransformation;
  }

  /* (non-Javadoc)
   * @see org.syroto.mobile.android.sca.secureholder.v3.core.support.CryptoParameters#getAlgorithm()
   */
  @Override
  final public String getAlgorithm() {
    return algorithm;
  }

  private void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  /* (non-Javadoc)
   * @see org.syroto.mobile.android.sca.secureholder.v3.core.support.CryptoParameters#getPassphrase()
   */
  @Override
  final public String getPassphrase() {
    return passphrase;
  }

  /**
   * Passphrase and salt are not checked here. The getters return whatever string was last set.
   */
  private void setPassphrase(String passphrase) {
    this.passphrase = passphrase;
  }

  /* (non-Javadoc)
   * @see org.syroto.mobile.android.sca.secureholder.v3.core.support.CryptoParameters#getSalt()
   */
  @Override
  final public String getSalt() {
    return salt;
  }

  private void setSalt(String salt) {
    this.salt = salt;
  }
}
