/*
 * Serializable address record. It holds the display fields (alias, full name, street, postcode,
 * city, state) and three mutable flags: preferred, editable and selected. A fourth flag,
 * selectable, is fixed at construction. Every field except selectable can be changed after
 * creation, and the booleans are read through get-prefixed accessors rather than is-prefixed ones.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.io.Serializable;

public class Indirizzo implements Serializable {
    private String alias;
    private String nomeCognome;
    private String via;
    private String cap;
    private String citta;
    private String stato;
    private boolean preferito;
    private boolean editable;
    private boolean selected;
    /**
     * Final and without a setter, so whether an address can be selected is decided once, in the
     * constructor. The selected flag can still change through setSelected.
     */
    private final boolean selectable;

    // the fourth argument is accepted but not stored
    public Indirizzo(String alias, String nomeCognome, String via, String nazione, String cap, String citta, String stato, boolean preferito, boolean editable, boolean selectable, boolean selected) {
        this.alias = alias;
        this.nomeCognome = nomeCognome;
        this.via = via;
        this.cap = cap;
        this.citta = citta;
        this.stato = stato;
        this.preferito = preferito;
        this.editable = editable;
        // The constructor takes selectable before selected, but they are assigned in the opposite
        // order here. Matching by name matters when adding arguments.
        this.selected = selected;
        this.selectable = selectable;
    }

    public String getAlias() {
        return alias;
    }

    public String getVia() {
        return via;
    }

    public String getCap() {
        return cap;
    }

    public String getCitta() {
        return citta;
    }

    public String getStato() {
        return stato;
    }

    public boolean getPreferito() {
        return preferito;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getEditable() {
        return editable;
    }

    public String getNomeCognome() {
        return nomeCognome;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setPreferito(boolean preferito) {
        this.preferito = preferito;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The only read of selectable; it stays consistent for the object's lifetime because the field
     * is final.
     */
    public boolean getSelectable() {
        return selectable;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNomeCognome(String nomeCognome) {
        this.nomeCognome = nomeCognome;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public void setCitta(String citta) {
        this.citta = citta;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }
}
