/*
 * Gson reads the snake_case keys access_token and id_token into these fields; each is null when
 * the IdP omits it.
 */
package sybevel.posteapp.postelibrary.login.network.model.tacitlogin;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens the IdP answers to an implicit login.
 */
public class IdpAuthResult {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("id_token")
    private String idToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
