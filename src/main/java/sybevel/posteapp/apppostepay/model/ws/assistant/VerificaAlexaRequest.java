/*
 * Request envelope for a VerificaAlexaRequestBody. Construction sets a header with a new random
 * UUID client id and an empty request id, and leaves body null until setBody is called or the
 * field is assigned.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class VerificaAlexaRequest extends BaseResponse {


    public VerificaAlexaRequestBody body;

    public VerificaAlexaRequestBody getBody() {
        return body;
    }

    public void setBody(VerificaAlexaRequestBody body) {
        this.body = body;
    }

    public VerificaAlexaRequest(){
        Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }


}
