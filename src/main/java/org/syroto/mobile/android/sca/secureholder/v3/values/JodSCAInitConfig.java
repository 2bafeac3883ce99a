package org.syroto.mobile.android.sca.secureholder.v3.values;

/**
 * Settings of the secure holder's start: the asset path of its JSON configuration file.
 */
public class JodSCAInitConfig {

    private String configFileName;

    public String getConfigFileName() {
        return configFileName;
    }

    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }
}
