/*
 * Response envelope for a VerificaAlexaResponseBody, built on BaseResponse. The constructor
 * presets a header carrying a random UUID client id and an empty request id, and the body starts
 * null.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class VerificaAlexaResponse extends BaseResponse {


    public VerificaAlexaResponseBody body;

    public VerificaAlexaResponseBody getBody() {
        return body;
    }

    public void setBody(VerificaAlexaResponseBody body) {
        this.body = body;
    }

    public VerificaAlexaResponse(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }


}
