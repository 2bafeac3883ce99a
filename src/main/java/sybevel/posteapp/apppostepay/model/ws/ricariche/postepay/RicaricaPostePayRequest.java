/*
 * Envelope for the top-up call. Unlike the other request envelopes, its constructor also creates
 * an empty body, so getBody returns an instance ready to fill unless setBody replaces it. The
 * header gets a random client id and is installed through the inherited setHeaderResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.postepay;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RicaricaPostePayRequest extends BaseResponse {

    private RicaricaPostePayBodyRequest body;

    public RicaricaPostePayRequest() {
        // Created before the header so callers can chain getBody().setX(...) straight after
        // construction without a null check.
        body = new RicaricaPostePayBodyRequest();
        Header header = new Header();
        // A new random UUID per instance, so separately built top-up requests have distinct client
        // ids.
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public RicaricaPostePayBodyRequest getBody() {
        return body;
    }

    public void setBody(RicaricaPostePayBodyRequest body) {
        this.body = body;
    }
}
