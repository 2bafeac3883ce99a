/*
 * Reads the sh connection settings from ConfigLoader's already parsed JSON into a singleton, and
 * builds a KeyStore from the pinned intermediate and leaf certificate strings.
 * ConfigLoader.loadConfig has to succeed first; otherwise the config field is null and the lookup
 * error comes back as a config file key error.
 */
package org.syroto.mobile.android.sca.secureholder.v3.setup;

import java.security.KeyStore;
import java.util.ArrayList;

import org.syroto.mobile.android.sca.secureholder.v3.security.pinning.KeyStoreFactory;
import org.json.JSONObject;

/*
 * ShConfig class
 * ==============
 */
public final class ShConfig {
  /*
   * Static instance
   */
  static ShConfig instance;

  /*
   * Internal members
   * ----------------
   */
  public String shUrl;
  public String shContext;
  public String shCertIntermediate;
  public String shCertLeaf;
  public Boolean shPinEnabled;
  public KeyStore trustStore;

  static public ShConfig getInstance() {
    if (instance != null) {
      return instance;
    }
    instance = new ShConfig();
    return instance;
  }

  private ShConfig() {

  }

  /*
   * loadConfig method
   * ------------------
   */
  public void loadConfig() throws Exception {

    try {
      JSONObject m_jCallerObj = ConfigLoader.getInstance().config;
      shUrl = m_jCallerObj.getString("org.syroto.mobile.android.sca.shUrl");
      // shCtx is the only optional key. Without it, shContext is left at its prior value, which is
      // null on the first load.
      if (m_jCallerObj.has("org.syroto.mobile.android.sca.shCtx")) {
        shContext = m_jCallerObj.getString("org.syroto.mobile.android.sca.shCtx");
      }

      shPinEnabled = m_jCallerObj.getBoolean("org.syroto.mobile.android.sca.shPinEnabled");

      shCertIntermediate = m_jCallerObj.getString("org.syroto.mobile.android.sca.shCertInt");

      shCertLeaf = m_jCallerObj.getString("org.syroto.mobile.android.sca.shCertLeaf");

      ArrayList<String> shCerts = new ArrayList<String>();

      // Only non-empty certificates are added, in intermediate-then-leaf order. If both are empty
      // strings, fromCertificates receives an empty list.
      if (shCertIntermediate != null && !"".equals(shCertIntermediate)) {
        shCerts.add(shCertIntermediate);
      }

      if (shCertLeaf != null && !"".equals(shCertLeaf)) {
        shCerts.add(shCertLeaf);
      }

      trustStore = KeyStoreFactory.fromCertificates(shCerts);


    } catch (Exception e) {
      // Any earlier field assignments stay in place when a later key is missing, and the thrown
      // exception carries only this text.
      throw new Exception("config file key error");
    }

  }

  private KeyStore getTrustStore() {
    return trustStore;
  }

  private String getShUrl() {
    return shUrl;
  }

  private String getShContext() {
    return shContext;
  }

  private Boolean getShPinEnabled() {
    return shPinEnabled;
  }

}
