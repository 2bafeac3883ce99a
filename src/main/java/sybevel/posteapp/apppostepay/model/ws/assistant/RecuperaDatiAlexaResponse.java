/*
 * Response envelope holding a RecuperaDatiAlexaResponseBody, reachable through the public field or
 * the accessors. Its constructor presets a header with a random UUID client id and an empty
 * request id.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaDatiAlexaResponse extends BaseResponse {


    public RecuperaDatiAlexaResponseBody body;

    public RecuperaDatiAlexaResponseBody getBody() {
        return body;
    }

    public void setBody(RecuperaDatiAlexaResponseBody body) {
        this.body = body;
    }

    public RecuperaDatiAlexaResponse(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }
}
