/*
 * Response body listing the Beneficiario entries reported as not executed. It is read-only and
 * null until assigned.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import java.util.List;

import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.Beneficiario;

public class EseguiAlexaResponseBody {
    private List<Beneficiario> beneficiariNonEseguiti;


    public List<Beneficiario> getBeneficiariNonEseguiti() {
        return beneficiariNonEseguiti;
    }
}
