/*
 * Response envelope holding an EseguiAlexaResponseBody. Like the request classes, its constructor
 * installs a header with a random UUID client id and an empty request id before any body is set.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class EseguiAlexaResponse extends BaseResponse {


    public EseguiAlexaResponseBody body;

    public EseguiAlexaResponseBody getBody() {
        return body;
    }

    public void setBody(EseguiAlexaResponseBody body) {
        this.body = body;
    }

    public EseguiAlexaResponse(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }
}
