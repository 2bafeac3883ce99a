/*
 * Office search body: the constructor creates a default PivotFrazionario, written under the
 * PivotInGetListConFrazionario element, so a new body already carries point, span, a cap of 1000
 * and type UP.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class SearchUfficiPostaliRequestBody {
    public SearchUfficiPostaliRequestBody(){
        pivotFrazionario = new PivotFrazionario();
    }
    @Element(name = "PivotInGetListConFrazionario")
    private PivotFrazionario pivotFrazionario;

    public PivotFrazionario getPivotFrazionario() {
        return pivotFrazionario;
    }

    public void setPivotFrazionario(PivotFrazionario pivotFrazionario) {
        this.pivotFrazionario = pivotFrazionario;
    }
}
