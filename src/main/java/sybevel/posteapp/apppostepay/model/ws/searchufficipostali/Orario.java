/*
 * One opening-hours entry in an office reply, Serializable along with its parent office; every
 * element is optional, so any field may be null.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class Orario implements Serializable {

    @Element(required = false, name = "apertura")
    String apertura;

    @Element(required = false, name = "chiusura")
    String chiusura;

    /**
     * data, giorno and note are public and read directly, while apertura and chiusura go through
     * getters and setters.
     */
    @Element(required = false, name = "data")
    public String data;

    @Element(required = false, name = "giorno")
    public String giorno;

    @Element(required = false, name = "note")
    public String note;

    public String getApertura() {
        return apertura;
    }

    public String getChiusura() {
        return chiusura;
    }

    public void setApertura(String apertura) {
        this.apertura = apertura;
    }

    public void setChiusura(String chiusura) {
        this.chiusura = chiusura;
    }
}
