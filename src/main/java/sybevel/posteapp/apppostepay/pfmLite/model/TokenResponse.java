/*
 * Gson wrapper whose data object carries the access token, read as getData().getAccessToken().
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("data")
    @Expose
    private AccessTokenData data;

    public AccessTokenData getData() {
        return data;
    }

}
