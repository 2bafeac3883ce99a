/*
 * Request wrapper for the RecuperaURLDiAcquisto call. The constructor builds a header with a fresh
 * random client id and stores it through the inherited setHeaderResponse. The body stays null
 * until setBody supplies a RecuperaURLDiAcquistoBodyRequest.
 */
package sybevel.posteapp.apppostepay.model.ws.nsr;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaURLDiAcquistoRequest extends BaseResponse {

    private RecuperaURLDiAcquistoBodyRequest body;

    public RecuperaURLDiAcquistoRequest() {
        final Header header = new Header();
        header.setClientid(UUID.randomUUID().toString());
        header.setRequestid("");
        setHeaderResponse(header);
    }

    public RecuperaURLDiAcquistoBodyRequest getBody() {
        return body;
    }

    public void setBody(RecuperaURLDiAcquistoBodyRequest body) {
        this.body = body;
    }
}
