/*
 * One category with a numeric id, a code and a description, exposed through getters only. It is
 * Serializable, so it can be written whole with Java serialization.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    private int id;
    private String codice;
    private String descrizione;

    public int getId() {
        return id;
    }

    public String getCodice() {
        return codice;
    }

    public String getDescrizione() {
        return descrizione;
    }
}
