/*
 * Request body filled through setters and read by no getter here; when Gson serializes it, the
 * JSON keys are the field names, so renaming a field renames its key.
 */
package au.com.melmeren.network.api.request.auth;

import au.com.melmeren.network.api.request.auth.credentials.ApiCredentials;

import java.io.Serializable;

/**
 * Body of the authentication request; it is sent as JSON.
 */
public class AuthenticationData implements Serializable {
    private ApiCredentials credentials;
    private String sdkVersion;

    public void setCredentials(ApiCredentials credentials) {
        this.credentials = credentials;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
