/*
 * Serializable holder for one entry with nome, categoria, indirizzo, a double rimborso, lat and
 * lon, and a preferito flag; categoria and rimborso have getters only.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import java.io.Serializable;

public class Negozio implements Serializable {
    private String nome;
    private String categoria;
    private String indirizzo;
    /**
     * Doubles default to 0.0, so an entry never filled in reports rimborso 0 and position 0,0
     * rather than no value.
     */
    private double rimborso;
    private double lat;
    private double lon;
    private boolean preferito;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public double getRimborso() {
        return rimborso;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Named getPreferito rather than isPreferito; it returns a primitive boolean that is false
     * until set.
     */
    public boolean getPreferito() {
        return preferito;
    }

    public void setPreferito(boolean preferito) {
        this.preferito = preferito;
    }
}
