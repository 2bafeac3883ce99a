/*
 * Mutable address record holding an id, an alias, a contact, the street and number, city and
 * postcode, country and province by both name and code, a preferred flag, and two list-state
 * flags. Every field has a plain getter and setter with no validation. Being Serializable, an
 * instance can pass between screens as a whole.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.io.Serializable;

/**
 * A billing or shipping address of the wallet. selectable and selected are list state only.
 */
public class IndirizzoModel implements Serializable {
    /**
     * Held as an int, so an address that never received an id reads as 0.
     */
    private int idIndirizzo;
    private String aliasIndirizzo;
    private String contatto;
    private String indirizzo;
    private String civico;
    private String citta;
    /**
     * The postcode is a String, which keeps any leading zeros.
     */
    private String cap;
    private String nazione;
    private String provincia;
    /**
     * The codes are held apart from the display names in nazione and provincia, and the setters do
     * not keep the two in step.
     */
    private String codiceNazione;
    private String codiceProvincia;
    private boolean preferito;
    /**
     * selectable and selected are independent, so nothing here stops selected from being true
     * while selectable is false.
     */
    private boolean selectable;
    private boolean selected;

    public int getIdIndirizzo() {
        return idIndirizzo;
    }

    public void setIdIndirizzo(int idIndirizzo) {
        this.idIndirizzo = idIndirizzo;
    }

    public String getAliasIndirizzo() {
        return aliasIndirizzo;
    }

    public void setAliasIndirizzo(String aliasIndirizzo) {
        this.aliasIndirizzo = aliasIndirizzo;
    }

    public String getContatto() {
        return contatto;
    }

    public void setContatto(String contatto) {
        this.contatto = contatto;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getCivico() {
        return civico;
    }

    public void setCivico(String civico) {
        this.civico = civico;
    }

    public String getCitta() {
        return citta;
    }

    public void setCitta(String citta) {
        this.citta = citta;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getNazione() {
        return nazione;
    }

    public void setNazione(String nazione) {
        this.nazione = nazione;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getCodiceNazione() {
        return codiceNazione;
    }

    public void setCodiceNazione(String codiceNazione) {
        this.codiceNazione = codiceNazione;
    }

    public String getCodiceProvincia() {
        return codiceProvincia;
    }

    public void setCodiceProvincia(String codiceProvincia) {
        this.codiceProvincia = codiceProvincia;
    }

    /**
     * getPreferito and isPreferito both return the same field, so either one can be used.
     */
    public boolean getPreferito() {
        return preferito;
    }

    public boolean isPreferito() {
        return preferito;
    }

    public void setPreferito(boolean preferito) {
        this.preferito = preferito;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
