/*
 * Serializable reply body holding one list of strings, exposed through a getter only.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import java.io.Serializable;
import java.util.ArrayList;

public class ScontiBodyResponseField implements Serializable {

    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
