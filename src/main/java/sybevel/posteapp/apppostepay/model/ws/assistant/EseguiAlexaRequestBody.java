/*
 * Plain body carrying a transaction id and a signed challenge as public fields.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

public class EseguiAlexaRequestBody {

    public String transactionId;
    public String signedChallenge;
}
