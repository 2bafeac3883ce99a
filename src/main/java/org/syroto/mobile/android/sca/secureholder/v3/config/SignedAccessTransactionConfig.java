/*
 * Holds a user PIN and an AuthzToolEnum choice for a signed access transaction. Unlike the other
 * signing configs, it has no transaction string.
 */
package org.syroto.mobile.android.sca.secureholder.v3.config;

import org.syroto.mobile.android.sca.secureholder.v3.values.AuthzToolEnum;

/*
 * SignedAccessTransactionConfig class
 * ===================================
 */
public class SignedAccessTransactionConfig {
  public String getUserPIN() {
    return userPIN;
  }
  public void setUserPIN(final String userPIN) {
    this.userPIN = userPIN;
  }
  public AuthzToolEnum getAuthzTool() {
    return authzTool;
  }
  public void setAuthzTool(final AuthzToolEnum authzTool) {
    this.authzTool = authzTool;
  }
  private String userPIN;
  private AuthzToolEnum authzTool;
}
