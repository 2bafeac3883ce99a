/*
 * Holds one notification's transaction type, notification type and transaction id, set only in the
 * constructor and read through getters with no setters. Alongside them it carries string and int
 * constants that other code can compare against these values. It is Serializable, so instances can
 * travel wherever Java serialization is used.
 */
package sybevel.posteapp.apppostepay.model.notifications;

import java.io.Serializable;

public class NotificationData implements Serializable {


    public static final String RICHIESTA_P2P = "RICHIESTA_P2P";
    public static final String AUTORIZZAZIONE_POSTEPAY = "AUTORIZZAZIONE_POSTEPAY";
    public static final String INFORMATIVA = "INFORMATIVA";
    public static final String AUTORIZZAZIONE_MASTERPASS = "AUTORIZZAZIONE_MASTERPASS";
    public static final String PULSANTEMASTERPASS = "PULSANTEMASTERPASS";
    public static final String PULSANTEPOSTEPAY2 = "PULSANTEPOSTEPAY2";
    public static final String PULSANTEPOSTEPAY = "PULSANTEPOSTEPAY";
    public static final String SYNC_WALLET ="SYNC_WALLET";
    public static final String TIPO_NOTIFICA ="tipo_notifica";
    /**
     * This constant is named in lower camel case like a field, but it is a static string and is
     * separate from the idTransazione instance field.
     */
    public static final String transactionId ="transactionId";
    public static final String NOTIFICA_PFM ="pfm";
    public static final int EXTRA_NOTIFICA_PFM =1;
    public static final String NOTIFICA_CONNECT ="connect";
    public static final String NSR = "NSR";
    public static final String AUTORIZZAZIONE_ALEXA ="AUTORIZZAZIONE_ALEXA";
    /**
     * The constant's name and value differ, so any comparison matches the text PAGAMENTO_MERCHANT,
     * not the constant's name.
     */
    public static final String AUTORIZZAZIONE_PAGAMENTO_MERCHANT ="PAGAMENTO_MERCHANT";
    /**
     * As on the line above, the value RicaricaCOF is what gets compared, not the name COF.
     */
    public static final String COF = "RicaricaCOF";
    public static final String INVIO_P2P = "INVIO_P2P";


    private String tipoTransazione;
    private String tipoNotifica;
    private String idTransazione;


    /**
     * Stores the three arguments as given with no checks, so any of them may be null or empty.
     */
    public NotificationData(String tipoTransazione, String tipoNotifica, String idTransazione) {
        this.tipoTransazione = tipoTransazione;
        this.tipoNotifica = tipoNotifica;
        this.idTransazione = idTransazione;

    }


    public String getTipoTransazione() { return this.tipoTransazione; }

    public String getTipoNotifica() { return tipoNotifica; }

    public String getIdTransazione() { return idTransazione; }
}
