/*
 * Body of the address-book reply, holding three separate lists of Rubrica contacts, one per list
 * kind named by each field. Each list is stored and returned by reference without copying, and
 * stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.rubrica;

import java.util.List;

public class RubricaBodyResponse {

    /**
     * All three lists share one element type, so a contact does not record which list it belongs
     * to; the list holding it is the only marker.
     */
    private List<Rubrica> contattiRubricaPostepay;
    private List<Rubrica> contattiRubricaPostagiro;
    private List<Rubrica> contattiRubricaBonifici;

    public List<Rubrica> getContattiRubricaPostepay() {
        return contattiRubricaPostepay;
    }

    public void setContattiRubricaPostepay(List<Rubrica> contattiRubricaPostepay) {
        this.contattiRubricaPostepay = contattiRubricaPostepay;
    }

    public List<Rubrica> getContattiRubricaPostagiro() {
        return contattiRubricaPostagiro;
    }

    public void setContattiRubricaPostagiro(List<Rubrica> contattiRubricaPostagiro) {
        this.contattiRubricaPostagiro = contattiRubricaPostagiro;
    }

    public List<Rubrica> getContattiRubricaBonifici() {
        return contattiRubricaBonifici;
    }

    public void setContattiRubricaBonifici(List<Rubrica> contattiRubricaBonifici) {
        this.contattiRubricaBonifici = contattiRubricaBonifici;
    }
}
