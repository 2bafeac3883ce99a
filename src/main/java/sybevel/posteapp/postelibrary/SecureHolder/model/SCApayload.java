/*
 * Gson model of a push SCA whose transaction_description arrives as a string holding JSON, read
 * under either the underscore or the hyphen key.
 */
package sybevel.posteapp.postelibrary.SecureHolder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push SCA whose transaction description is JSON held in a string.
 */
public class SCApayload implements Serializable {

    private String jti;
    private String ctype;
    @SerializedName(value = "transaction_description", alternate = {"transaction-description"})
    private String transaction_description;

    public String getJti() {
        return jti;
    }

    public String getCtype() {
        return ctype;
    }

    public String getTransaction_description() {
        return transaction_description;
    }
}
