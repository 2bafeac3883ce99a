/*
 * Response body holding a list of countries. The list reference is stored and returned as is, so
 * changes made through the getter's result are seen by this object.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.List;

public class ISOCountryBodyResponse {
    private List<Countries> isoCountryList;

    public List<Countries> getIsoCountryList() {
        return isoCountryList;
    }

    public void setIsoCountryList(List<Countries> isoCountryList) {
        this.isoCountryList = isoCountryList;
    }
}
