/*
 * Keeps app-wide settings in a lazily created singleton: the Android Context, the JSON parsed from
 * an asset file, the chosen environment and a one-byte SSL skip flag. The Context must be set
 * before loadConfig, because loadConfig opens the asset through it. loadConfig must in turn run
 * before IdpConfig or SpConfig are built, because they read their keys from the json field.
 */
package org.syroto.mobile.android.openid.config;

import android.content.Context;

import java.io.InputStream;

import org.syroto.mobile.android.openid.values.OpenIdInitConfig;
import org.json.JSONObject;

public final class AppConfig {

    public enum Environment2 {
        DEV,
        STAGE,
        PROD
    };

    private static AppConfig instance;

    public Environment2  env;
    public byte[]        skipSslFlag = {(byte)0x00};
    public Context       context;
    public JSONObject    json = null;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    // Contextのセット
    private void setContext(Context _context) throws Exception {
        if (_context == null) {
            throw new Exception("Context must not be null");
        }
        this.context = _context;
    }

    // loadConfig
    private void loadConfig(OpenIdInitConfig openIdInitConfig) throws Exception {
        InputStream in = null;
        try {
            try {
                in = this.context.getAssets().open(openIdInitConfig.getConfigFileName());

                byte[] buf = new byte[in.available()];
                in.read(buf);
                in.close();

                String strConfig = new String(buf);
                json = new JSONObject(strConfig);

                // valueOf accepts only the exact names DEV, STAGE or PROD; any other value throws
                // and is reported as "Config file error".
                env = Environment2.valueOf(json.getString("org.syroto.mobile.android.openid.env"));
                // Boolean(String) is true only for "true" in any letter case, so values such as
                // "yes" or "1" store 0x00.
                setSkipSsl(new Boolean(json.getString("org.syroto.mobile.android.openid.skipSSL")).booleanValue());
            } catch (Exception ex) {
                throw new Exception("Config file error");
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private void setSkipSsl(boolean flg) {
        // Writes into the existing one-element array, so anyone holding that array sees the
        // change.
        this.skipSslFlag[0] = (byte) (flg ? 0x01 : 0x00);
    }

    private byte[] getSkipSslFlag() {
        return skipSslFlag;
    }

    // get Context
    private Context getContext() {
        return this.context;
    }

    // get Env
    private Environment2 getEnv() {
        return this.env;
    }

    private JSONObject getJson() {
        return this.json;
    }

}
