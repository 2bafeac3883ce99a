package org.syroto.mobile.android.openid.values;

/**
 * Settings of JodOpenIdLibrary.initLibrary: the asset path of the JSON configuration file.
 */
public class OpenIdInitConfig {

    private String configFileName;

    public String getConfigFileName() {
        return configFileName;
    }

    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }
}
