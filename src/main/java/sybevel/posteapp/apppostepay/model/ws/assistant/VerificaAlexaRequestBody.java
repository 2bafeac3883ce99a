/*
 * Request body for a check: a list of Beneficiario entries plus a causale text. Both start null.
 * The list is stored by reference, so later changes the caller makes to it show through.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.Beneficiario;

import java.util.List;

public class VerificaAlexaRequestBody {
    private List<Beneficiario> beneficiari;
    private String causale;

    public List<Beneficiario> getBeneficiari() {
        return beneficiari;
    }

    public void setBeneficiari(List<Beneficiario> beneficiari) {
        this.beneficiari = beneficiari;
    }

    public String getCausale() {
        return causale;
    }

    public void setCausale(String causale) {
        this.causale = causale;
    }
}
