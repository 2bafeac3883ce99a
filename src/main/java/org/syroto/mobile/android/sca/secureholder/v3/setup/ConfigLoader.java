/*
 * Reads a JSON settings file from the app's assets into a process-wide singleton, and IdpConfig
 * and ShConfig later read its public config field. Callers must give initContext a non-null
 * Context before calling loadConfig, because loadConfig opens the asset through that context.
 * loadConfig parses the whole file, then derives the environment and a one-byte skip-SSL flag from
 * two required keys.
 */
package org.syroto.mobile.android.sca.secureholder.v3.setup;

import android.content.Context;

import java.io.InputStream;

import org.syroto.mobile.android.sca.secureholder.v3.values.JodSCAInitConfig;
import org.json.JSONObject;

/*
 * ConfigLoader class
 * ==================
 * A class to load settings from a config file
 */
public final class ConfigLoader {

  /*
   * Instance
   */
  private static ConfigLoader instance;

  /*
   * Internal members
   */
  public Environment2 environment;
  public Context context;
  /**
   * The flag is kept as a single byte, 1 for true and 0 for false, and starts at 0.
   */
  public byte[] skipSsl = new byte[] { 0 };
  public JSONObject config = null;

  /*
   * Environment2 enum
   * ----------------
   */
  public enum Environment2 {
    DEV,
    STAGE,
    PROD;
  }

  private ConfigLoader() {

  }

  static public ConfigLoader getInstance() {
    if (instance != null) {
      return instance;
    }
    instance = new ConfigLoader();
    return instance;
  }

  /*
   * Init Context
   */
  public void initContext(Context context) throws Exception {
    if (context == null) {
      throw new Exception("Context must not be null");
    }
    this.context = context;
  }

  /*
   * LoadConfig Method
   */
  public void loadConfig(JodSCAInitConfig initConfig) throws Exception {

    InputStream is = null;
    try {

      is = context.getAssets().open(initConfig.getConfigFileName());
      byte[] buffer = new byte[is.available()];
      is.read(buffer);

      is.close();
      String json = new String(buffer);

      config = new JSONObject(json);
      // valueOf needs the exact name DEV, STAGE or PROD; any other text, such as "dev", throws and
      // is reported as a config file error.
      environment = Environment2.valueOf(config.getString("org.syroto.mobile.android.sca.env"));
      // new Boolean(String) is true only for "true" in any letter case, so "TRUE" sets the byte to
      // 1 while "yes" or "1" sets it to 0.
      Boolean tmpSkipSsl = new Boolean(config.getString("org.syroto.mobile.android.sca.skipSSL"));
      setSkipSsl(tmpSkipSsl);

    } catch (Exception e) {
      // A missing file, bad JSON or an absent key all end up as this single message, without the
      // original exception attached.
      throw new Exception("Config file error");
    } finally {
      if (is != null)
        is.close();
    }
  }

  private void setSkipSsl(boolean skipSslParam) {
    skipSsl[0] = (byte) (skipSslParam ? 1 : 0);
  }

  private byte[] getSkipSsl() {
    return skipSsl;
  }

  private Context getContext() {
    return context;
  }

  private void setContext(Context context) {
    this.context = context;
  }

  private Environment2 getEnvironment() {
    return environment;
  }

  private void setEnvironment(Environment2 environment) {
    this.environment = environment;
  }

  private JSONObject getConfig() {
    return config;
  }
}
