package au.com.melmeren.network.api.request.auth.credentials;

import java.io.Serializable;

/**
 * The API key and platform that identify the app to the point API.
 */
public class ApiCredentials implements Serializable {
    private String apiKey;
    private String platform;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
