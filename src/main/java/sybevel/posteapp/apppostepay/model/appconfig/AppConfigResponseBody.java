/*
 * Wraps the Config returned by the app-config call; config stays null until it is set.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import java.io.Serializable;

public class AppConfigResponseBody implements Serializable {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
