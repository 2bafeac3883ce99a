/*
 * Detail request body: the constructor wraps the locator in PivotInGetUP, which is written as the
 * PivotInGetUP element.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class DettaglioUfficiPostaliRequestBody {
    @Element(name = "PivotInGetUP")
    private PivotInGetUP pivotInGetUP;

    public DettaglioUfficiPostaliRequestBody(String locator) {
        pivotInGetUP = new PivotInGetUP(locator);
    }
}
