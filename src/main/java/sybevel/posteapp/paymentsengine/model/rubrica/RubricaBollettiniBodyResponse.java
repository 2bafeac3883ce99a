/*
 * Body of a RubricaBollettiniResponse holding two Contatto lists, beneficiari and esecutori.
 * Either list is null when the reply lacks it, so check before iterating.
 */
package sybevel.posteapp.paymentsengine.model.rubrica;

import java.util.List;

public class RubricaBollettiniBodyResponse {
    private List<Contatto> contattiRubricaBollettiniBeneficiari;
    private List<Contatto> contattiRubricaBollettiniEsecutori;

    public List<Contatto> getContattiRubricaBollettiniBeneficiari() {
        return contattiRubricaBollettiniBeneficiari;
    }

    public List<Contatto> getContattiRubricaBollettiniEsecutori() {
        return contattiRubricaBollettiniEsecutori;
    }
}
