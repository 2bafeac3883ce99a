/*
 * Serializable catalog entry with public identity, type and validity fields; validity dates are
 * plain strings, and the fields list starts empty rather than null.
 */
package sybevel.posteapp.postelibrary.e2e.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogItem implements Serializable {

    public String catalogId;
    public String id;
    public String name;
    public String displayName;
    public String type;
    public String subType;
    public String rootId;
    public boolean visibleFlag;
    public boolean sellable;
    public String validFrom;
    public String validTo;
    public List<Field> fields = new ArrayList<>();
}
