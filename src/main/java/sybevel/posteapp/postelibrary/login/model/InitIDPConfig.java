package sybevel.posteapp.postelibrary.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * The addresses of the service provider and of the IdP, read from the login configuration asset.
 */
public class InitIDPConfig {

    @SerializedName("org.syroto.mobile.android.openid.spUrl")
    public String spUrl;
    @SerializedName("org.syroto.mobile.android.openid.idpUrl")
    public String idpUrl;
}
