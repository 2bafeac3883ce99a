/*
 * Holds the list of ClusteredUP results, returned as stored and possibly null.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import java.util.List;

public class ClusteredUPItem {

    private List<ClusteredUP> results;

    public List<ClusteredUP> getResults() {
        return results;
    }
}
