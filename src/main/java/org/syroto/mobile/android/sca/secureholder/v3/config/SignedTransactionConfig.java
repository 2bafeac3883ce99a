/*
 * Holds the inputs for signing a transaction: the transaction string, the user PIN and an
 * AuthzToolEnum choice. Each is a mutable property that is null until its setter runs.
 */
package org.syroto.mobile.android.sca.secureholder.v3.config;

import org.syroto.mobile.android.sca.secureholder.v3.values.AuthzToolEnum;

/*
 * SignedTransactionConfig class
 * =============================
 */
public class SignedTransactionConfig {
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
   * Nothing checks for null or empty values when these fields are set.
   */
  private String transaction;
  private String userPIN;
  private AuthzToolEnum authzTool;
}
