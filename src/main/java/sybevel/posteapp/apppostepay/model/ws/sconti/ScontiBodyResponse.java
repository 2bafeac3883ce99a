/*
 * Body holding a list of Negozio entries, exposed through a getter only.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import java.util.List;

public class ScontiBodyResponse {

    private List<Negozio> negozi;

    public List<Negozio> getNegozi() {
        return negozi;
    }
}
