/*
 * Envelope for the merchant variant of the retrieve call; its body stays null until setBody is
 * called.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.recupera;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaRichiestaMerchantRequest extends BaseResponse {

    private RecuperaRichiestaBodyMerchantRequest body;

    public RecuperaRichiestaBodyMerchantRequest getBody() {
        return body;
    }

    public void setBody(RecuperaRichiestaBodyMerchantRequest body) {
        this.body = body;
    }


    /**
     * Builds the header for each instance, with a new random UUID as the client id and an empty
     * request id, and hands it to the inherited setHeaderResponse.
     */
    public RecuperaRichiestaMerchantRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }
}
