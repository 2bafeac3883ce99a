/*
 * Gson model of a push SCA whose description is decoded straight into a TransactionContainer; Gson
 * fails if that field arrives as a string, so SCApayload covers that form.
 */
package sybevel.posteapp.postelibrary.SecureHolder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push SCA whose transaction description is a JSON object.
 */
public class SCApayload2 implements Serializable {

    private String jti;
    private String ctype;
    @SerializedName(value = "transaction_description", alternate = {"transaction-description"})
    private TransactionContainer transaction_description;

    public String getJti() {
        return jti;
    }

    public String getCtype() {
        return ctype;
    }

    public TransactionContainer getTransaction_description() {
        return transaction_description;
    }
}
