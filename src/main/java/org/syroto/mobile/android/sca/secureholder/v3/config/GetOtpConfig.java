/*
 * Holds two strings, jti and randK, as a mutable pair. Each getter returns the last value passed
 * to its setter, or null if none was set.
 */
package org.syroto.mobile.android.sca.secureholder.v3.config;

/*
 * GetOtpConfig class
 * ==================
 */
public class GetOtpConfig {
  /*
   * getJti Method
   * -------------
   */
  public String getJti() {
    return jti;
  }
  /*
   * setJti Method
   * -------------
   */
  public void setJti(String jti) {
    this.jti = jti;
  }

  /*
   * getRandK Method
   * ---------------
   */
  public String getRandK() {
    return randK;
  }
  /*
   * setRandK Method
   * ---------------
   */
  public void setRandK(String randK) {
    this.randK = randK;
  }
  private String jti;
  private String randK;
}
