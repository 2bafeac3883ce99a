/*
 * Holds the list of CGS entries sent in the body of a CGS save request; the list is null until
 * set.
 */
package sybevel.posteapp.apppostepay.model.ws.cgs;

import java.util.List;

public class SalvaCGSBodyRequest {

    private List<CGS> cgsList;


    public List<CGS> getCgsList() {
        return cgsList;
    }

    public void setCgsList(List<CGS> cgsList) {
        this.cgsList = cgsList;
    }
}
