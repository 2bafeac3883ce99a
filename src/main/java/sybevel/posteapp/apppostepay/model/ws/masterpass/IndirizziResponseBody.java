/*
 * Response body holding the list of address models. The list has no setter and is returned by
 * reference.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

import java.util.List;

public class IndirizziResponseBody {
    private List<IndirizzoModel> indirizzi;

    public List<IndirizzoModel> getIndirizzi() {
        return indirizzi;
    }
}
