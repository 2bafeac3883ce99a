/*
 * Carries the inputs of a transaction denial: an azUri string, the transaction string, and which
 * of two signature payload keys applies. Each is stored as given and is null until assigned.
 */
package org.syroto.mobile.android.sca.secureholder.v3.config;

/*
 * DenyTransactionPayloadConfig class
 * ==================================
 */
public class DenyTransactionPayloadConfig {
  public String getAzUri() {
    return azUri;
  }

  public void setAzUri(String azUri) {
    this.azUri = azUri;
  }

  public String getTransaction() {
    return transaction;
  }

  public void setTransaction(String transaction) {
    this.transaction = transaction;
  }

  public SIGNATURE_PAYLOAD_KEY getSignaturePayloadKey() {
    return signaturePayloadKey;
  }

  public void setSignaturePayloadKey(
      SIGNATURE_PAYLOAD_KEY signaturePayloadKey) {
    this.signaturePayloadKey = signaturePayloadKey;
  }

  private String azUri;
  private String transaction;
  private SIGNATURE_PAYLOAD_KEY signaturePayloadKey;

  /**
   * The constant names are lowercase, so name() yields az_rejected or az_user_error exactly as
   * spelled.
   */
  public enum SIGNATURE_PAYLOAD_KEY {
    az_rejected, az_user_error
  }
}
