/*
 * Body returned by the number-check call, holding a list of Numero entries. setNumeriTelefono
 * stores the passed list reference without copying it.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri;

import java.util.List;

public class VerificaNumeriBodyResponse {

    private List<Numero> numeriTelefono;

    public List<Numero> getNumeriTelefono() {
        return numeriTelefono;
    }

    public void setNumeriTelefono(List<Numero> numeriTelefono) {
        this.numeriTelefono = numeriTelefono;
    }
}
