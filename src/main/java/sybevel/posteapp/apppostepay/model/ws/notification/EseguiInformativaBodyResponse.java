/*
 * Serializable result of executing a notice. It carries a code with a flag saying whether to show
 * it, a flag for showing a QR code, and texts for the title, screen title, description, button and
 * type. There are no setters, so values reach it only from outside these methods.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

import java.io.Serializable;

public class EseguiInformativaBodyResponse implements Serializable {
    private String codice;
    private String descrizione;
    /**
     * Read through isShowCodice; together with showQRCODE it decides which of the code forms a
     * caller displays.
     */
    private boolean showCodice;
    private boolean showQRCODE;
    private String testoBottone;
    private String tipo;
    private String titolo;
    private String titoloSchermata;


    public String getCodice() {
        return codice;
    }

    public boolean isShowQRCODE() {
        return showQRCODE;
    }

    public boolean isShowCodice() {
        return showCodice;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTestoBottone() {
        return testoBottone;
    }

    public String getTitoloSchermata() {
        return titoloSchermata;
    }

}
