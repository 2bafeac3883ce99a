/*
 * Request envelope for RecuperaDatiAlexaRequestBody. The constructor gives each instance a header
 * with a fresh random UUID as client id and an empty request id, and the body is attached
 * afterwards.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaDatiAlexaRequest extends BaseResponse {


    public RecuperaDatiAlexaRequestBody body;

    public RecuperaDatiAlexaRequestBody getBody() {
        return body;
    }

    public void setBody(RecuperaDatiAlexaRequestBody body) {
        this.body = body;
    }

    public RecuperaDatiAlexaRequest(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }
}
