/*
 * Gson model for a JSON object whose accessToken field is read through getAccessToken.
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessTokenData {

    @SerializedName("accessToken")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
