package sybevel.posteapp.postelibrary.SecureHolder.model;

import java.io.Serializable;

/**
 * A push notification of the secure holder: its type and the id (jti) of the transaction to
 * authorise.
 */
public class PushSCA implements Serializable {

    private String tipoNotifica;
    private String pushType;
    private String transactionID;
    private String clusterID;

    public PushSCA(String tipoNotifica, String pushType, String transactionID, String clusterID) {
        this.tipoNotifica = tipoNotifica;
        this.pushType = pushType;
        this.transactionID = transactionID;
        this.clusterID = clusterID;
    }

    public String getTipoNotifica() {
        return tipoNotifica;
    }

    public String getTransactionID() {
        return transactionID;
    }
}
