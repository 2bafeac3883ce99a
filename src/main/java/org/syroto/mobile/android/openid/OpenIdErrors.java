/*
 * Error codes and their Italian messages, set on the result objects that JodOpenIdLibrary returns.
 */
package org.syroto.mobile.android.openid;

public class OpenIdErrors {
    //
    //ERROR CODES
    //
    public static final String CODE_GE01 = "GE01";
    /**
     * This message is a prefix: the caught exception's message is appended to it.
     */
    public static final String MSG_CODE_GE01 = "Errore generico : ";
    public static final String CODE_IL01 = "IL01";
    public static final String MSG_CODE_IL01 = "Inizializzazione libreria non riuscita ";
    public static final String CODE_IL03 = "IL03";
    /**
     * IL03 covers both a missing config file name and empty endpoint URLs after loading.
     */
    public static final String MSG_CODE_IL03 = "Parametri file di configurazione non validi ";
    public static final String CODE_IL04 = "IL04";
    /**
     * Every auth path returns IL04 until initLibrary succeeds.
     */
    public static final String MSG_CODE_IL04 = "Libreria non inizializzata.";
    /**
     * When the IdP replies with CE01, the cached metadata is also cleared.
     */
    public static final String CODE_CE01 = "CE01";
    public static final String MSG_CODE_CE01 = "Certificato non valido";

    public static final String CODE_DM01 = "DM01";
    /**
     * DM01 is returned when no encryption certificate can be taken from the metadata.
     */
    public static final String MSG_CODE_DM01 = "Errore nel download dei metadati ";
    public static final String CODE_FS01 = "FS01";
    public static final String MSG_CODE_FS01 = "Errore di scrittura su file system ";

    public static final String CODE_AN01 = "AN01";
    public static final String MSG_CODE_AN01 = "Errore durante la richiesta del token di autorizzazione";

    public static final String CODE_AT01 = "AT01";
    public static final String MSG_CODE_AT01 = "Errore durante la richiesta del token di accesso";

    public static final String CODE_J02 = "CODE_J02";
    public static final String MSG_CODE_J02 = "Fallita l'estrazione del payload: ";

}
