/*
 * Reply body of the card list call: the list of CartaPostePay entries plus a pfmEnabled flag that
 * has a getter but no setter here.
 */
package sybevel.posteapp.apppostepay.model.ws.listaCarte;

import java.io.Serializable;
import java.util.List;

public class ListaCarteBodyResponse implements Serializable {

    private List<CartaPostePay> listaCarte;
    private boolean pfmEnabled;

    public List<CartaPostePay> getListaCarte() {
        return listaCarte;
    }

    public void setListaCarte(List<CartaPostePay> listaCarte) {
        this.listaCarte = listaCarte;
    }

    public boolean isPfmEnabled() {
        return pfmEnabled;
    }

}
