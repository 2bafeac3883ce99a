/*
 * Serializable notice record with an id, titles, subtitle, description, button text and type. Only
 * the type has a setter, so the other fields change only from outside these methods.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

import java.io.Serializable;

public class Informativa implements Serializable {
    private String descrizione;
    private String id;
    private String sottotitolo;
    private String testoBottone;
    private String tipo;
    private String titolo;
    private String titoloSchermata;


    public String getId() {
        return id;
    }

    public String getTitoloSchermata() {
        return titoloSchermata;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getSottotitolo() {
        return sottotitolo;
    }

    public String getTestoBottone() {
        return testoBottone;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
