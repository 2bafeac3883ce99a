/*
 * Response body listing countries under a sub-list field. The list is stored and returned by
 * reference, as in ISOCountryBodyResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.List;

public class ISOCountrySubBodyResponse {
    private List<Countries> isoCountrySubList;

    public List<Countries> getIsoCountrySubList() {
        return isoCountrySubList;
    }

    public void setIsoCountrySubList(List<Countries> isoCountrySubList) {
        this.isoCountrySubList = isoCountrySubList;
    }
}
