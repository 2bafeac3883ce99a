/*
 * One service with a numeric id, channels text, a code and a description. It is Serializable, and
 * its methods can only read these values, never change them.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.io.Serializable;

public class ServiceItem implements Serializable {
    private int id;
    private String channels;
    private String codice;
    private String descrizione;

    public int getId() {
        return id;
    }

    public String getChannels() {
        return channels;
    }

    public String getCodice() {
        return codice;
    }

    public String getDescrizione() {
        return descrizione;
    }
}
