/*
 * Serializable name/value string pair, stored in the CatalogItem fields list.
 */
package sybevel.posteapp.postelibrary.e2e.model.response;

import java.io.Serializable;

public class Field implements Serializable {

    public String field;
    public String value;
}
