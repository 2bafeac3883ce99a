/*
 * Holds the three inputs of a transaction authorization request (a transaction string, a user PIN
 * and an AuthzToolEnum choice) as mutable properties that stay null until set.
 */
package org.syroto.mobile.android.sca.secureholder.v3.config;

import org.syroto.mobile.android.sca.secureholder.v3.values.AuthzToolEnum;

/*
 * AuthorizeTransactionPayloadConfig class
 * =======================================
 */
public class AuthorizeTransactionPayloadConfig {
  public String getTransaction() {
    return transaction;
  }
  public void setTransaction(final String transaction) {
    this.transaction = transaction;
  }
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
  /**
   * Setters store the given references as is, so null or empty values reach the reader unchanged.
   */
  private String transaction;
  private String userPIN;
  private AuthzToolEnum authzTool;
}
