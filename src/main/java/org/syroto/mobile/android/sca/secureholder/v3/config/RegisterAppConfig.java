/*
 * Collects the values supplied for app registration (an IdP access token, a register token and the
 * user PIN) as strings that are not checked and stay null until set.
 */
package org.syroto.mobile.android.sca.secureholder.v3.config;

/*
 * RegisterAppConfig class
 * =======================
 */
public class RegisterAppConfig {
  public String getIdpAccessToken() {
    return idpAccessToken;
  }

  public void setIdpAccessToken(String idpAccessToken) {
    this.idpAccessToken = idpAccessToken;
  }

  public String getRegisterToken() {
    return registerToken;
  }

  public void setRegisterToken(String registerToken) {
    this.registerToken = registerToken;
  }

  public String getUserPIN() {
    return userPIN;
  }

  public void setUserPIN(String userPIN) {
    this.userPIN = userPIN;
  }

  private String idpAccessToken;
  private String registerToken;
  private String userPIN;
}
