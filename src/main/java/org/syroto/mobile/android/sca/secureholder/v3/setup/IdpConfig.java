/*
 * Pulls the identity-provider settings out of the JSON already loaded by ConfigLoader and keeps
 * them in a singleton, together with a KeyStore built from the pinned certificate strings.
 * loadConfig must run after ConfigLoader.loadConfig, because it reads ConfigLoader's config field
 * directly. If that field is still null, the first lookup fails and is reported as a config file
 * key error.
 */
package org.syroto.mobile.android.sca.secureholder.v3.setup;

import java.security.KeyStore;
import java.util.ArrayList;

import org.syroto.mobile.android.sca.secureholder.v3.security.pinning.KeyStoreFactory;
import org.json.JSONObject;

/*
 * IdpConfig class
 * ===============
 */
public final class IdpConfig {
  /*
   * Static instance
   */
  static IdpConfig instance;

  /*
   * Internal members
   * ----------------
   */
  public String idpUrl;
  public String idpContext;
  public String idpCertIntermediate;
  public String idpCertLeaf;
  public Boolean idpPinEnabled;
  public KeyStore trustStore;

  static public IdpConfig getInstance() {
    if (instance != null) {
      return instance;
    }
    instance = new IdpConfig();
    return instance;
  }

  private IdpConfig() {

  }

  /*
   * loadConfig method
   * -------------------
   */
  public void loadConfig() throws Exception {

    try {

      JSONObject m_jCallerObj = ConfigLoader.getInstance().config;
      idpUrl = m_jCallerObj.getString("org.syroto.mobile.android.sca.idpUrl");
      // The context key is optional. When it is absent, idpContext keeps the value it already had,
      // which is null on the first load.
      if (m_jCallerObj.has("org.syroto.mobile.android.sca.idpCtx")) {
        idpContext = m_jCallerObj.getString("org.syroto.mobile.android.sca.idpCtx");
      }

      idpPinEnabled = m_jCallerObj.getBoolean("org.syroto.mobile.android.sca.idpPinEnabled");

      idpCertIntermediate = m_jCallerObj.getString("org.syroto.mobile.android.sca.idpCertInt");

      idpCertLeaf = m_jCallerObj.getString("org.syroto.mobile.android.sca.idpCertLeaf");

      ArrayList<String> idpCerts = new ArrayList<String>();

      // Empty strings are skipped, so the list holds zero, one or two entries, with the
      // intermediate before the leaf. For example, an empty intermediate and a set leaf give a
      // one-element list.
      if (idpCertIntermediate != null && !"".equals(idpCertIntermediate)) {
        idpCerts.add(idpCertIntermediate);
      }

      if (idpCertLeaf != null && !"".equals(idpCertLeaf)) {
        idpCerts.add(idpCertLeaf);
      }

      trustStore = KeyStoreFactory.fromCertificates(idpCerts);



    } catch (Exception e) {
      // Fields assigned before the failing key keep their new values; only this message is thrown.
      throw new Exception("config file key error");
    }

  }

  private KeyStore getTrustStore() {
    return trustStore;
  }

  private String getIdpUrl() {
    return idpUrl;
  }

  private String getIdpContext() {
    return idpContext;
  }

  private Boolean getIdpPinEnabled() {
    return idpPinEnabled;
  }

}
