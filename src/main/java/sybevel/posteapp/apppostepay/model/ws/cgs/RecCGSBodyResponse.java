/*
 * Holds the list of CGS entries for the body of a CGS retrieval message; the list stays null until
 * setCgsList is called.
 */
package sybevel.posteapp.apppostepay.model.ws.cgs;

import java.util.List;

public class RecCGSBodyResponse {

    private List<CGS> cgsList;


    public List<CGS> getCgsList() {
        return cgsList;
    }

    public void setCgsList(List<CGS> cgsList) {
        this.cgsList = cgsList;
    }
}
