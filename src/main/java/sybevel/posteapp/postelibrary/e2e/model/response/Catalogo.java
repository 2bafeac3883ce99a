/*
 * Serializable catalog result with an error code and message, plus an item list that starts empty,
 * not null.
 */
package sybevel.posteapp.postelibrary.e2e.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Catalogo implements Serializable {

    public String errorCode;
    public String errorMessage;
    public List<CatalogItem> listOfCatalogItem = new ArrayList<>();
}
