/*
 * Holds the integer id of an address; the same type is the body of the add-address response and of
 * the delete-address request.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

public class AddIndirizzoBodyResponse {
    private int idIndirizzo;

    public int getIdIndirizzo() {
        return idIndirizzo;
    }

    public void setIdIndirizzo(int idIndirizzo) {
        this.idIndirizzo = idIndirizzo;
    }
}
