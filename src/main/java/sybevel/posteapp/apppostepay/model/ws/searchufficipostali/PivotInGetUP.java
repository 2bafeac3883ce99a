/*
 * Holds the locator string, written as the frazionario element and set only by the constructor.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class PivotInGetUP {
    @Element(name = "frazionario")
    private String frazionario;

    public PivotInGetUP(String locator) {
        frazionario=locator;
    }
}
