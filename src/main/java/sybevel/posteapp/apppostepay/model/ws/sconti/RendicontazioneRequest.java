/*
 * Envelope for the discount-report request, wrapping a RendicontazioneBodyRequest under a header
 * it builds itself.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RendicontazioneRequest extends BaseResponse {

    private RendicontazioneBodyRequest body;

    /**
     * Same header setup as the other request envelopes: a random UUID client id and an empty
     * request id. The body is left for callers to set.
     */
    public RendicontazioneRequest() {
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public RendicontazioneBodyRequest getBody() {
        return body;
    }

    public void setBody(RendicontazioneBodyRequest body) {
        this.body = body;
    }
}
