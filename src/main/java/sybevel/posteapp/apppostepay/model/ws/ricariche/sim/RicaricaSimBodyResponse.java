/*
 * Serializable response body for a SIM top-up, carrying a challenge string, an array of operator
 * strings and a list of Tagli. The getters return the stored array and list themselves, so changes
 * made through them alter this object.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.sim;

import java.io.Serializable;
import java.util.List;

public class RicaricaSimBodyResponse implements Serializable {

    private String challenge;
    private String[] operatori;
    private List<Tagli> listaTagli;

    public String[] getOperatori() {
        return operatori;
    }

    public void setOperatori(String[] operatori) {
        this.operatori = operatori;
    }

    public List<Tagli> getListaTagli() {
        return listaTagli;
    }

    public void setListaTagli(List<Tagli> listaTagli) {
        this.listaTagli = listaTagli;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }


}
