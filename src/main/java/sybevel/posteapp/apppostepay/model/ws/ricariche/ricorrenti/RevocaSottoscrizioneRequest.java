/*
 * Request envelope for revoking a subscription.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RevocaSottoscrizioneRequest extends BaseResponse {

    private RevocaSottoscrizioneBodyRequest body = new RevocaSottoscrizioneBodyRequest();

    /**
     * Each instance builds its own header with a newly generated random UUID as client id. The
     * body field is created eagerly, so getBody().setNumeroOrdine(...) works right after
     * construction.
     */
    public RevocaSottoscrizioneRequest() {
        Header mHeader = new Header();
        mHeader.setClientid(UUID.randomUUID().toString());
        mHeader.setRequestid("");
        this.setHeaderResponse(mHeader);
    }

    public RevocaSottoscrizioneBodyRequest getBody() {
        return this.body;
    }

    public void setBody(RevocaSottoscrizioneBodyRequest body) {
        this.body = body;
    }
}
