/*
 * Entry in the two lists of PosteIDBodyResponse. Only telefono has both accessors, id is read
 * through getIdTelefono, and alias and pan have no accessors.
 */
package sybevel.posteapp.apppostepay.model.ws.posteid;

import java.io.Serializable;

public class NumeroCertificato implements Serializable {

    private String alias;

    private Integer id;

    private String pan;

    private String telefono;

    public String getTelefono() {
        return telefono;
    }

    public Integer getIdTelefono() {
        return id;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
