/*
 * Body of the number-check call, holding a list of Numero entries. The setter keeps the caller's
 * list reference as given, and the field is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri;

import java.util.List;

public class VerificaNumeriBodyRequest {
    private List<Numero> numeriTelefono;

    public VerificaNumeriBodyRequest() {
    }

    public List<Numero> getNumeriTelefono() {
        return numeriTelefono;
    }

    public void setNumeriTelefono(List<Numero> numeriTelefono) {
        this.numeriTelefono = numeriTelefono;
    }
}
