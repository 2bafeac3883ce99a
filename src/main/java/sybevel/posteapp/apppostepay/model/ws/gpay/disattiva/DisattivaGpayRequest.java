/*
 * Wraps a DisattivaGpayBodyRequest with a header built in the constructor, forming the full
 * deactivation request.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.disattiva;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class DisattivaGpayRequest extends BaseResponse {

    private DisattivaGpayBodyRequest body;


    /**
     * Every instance gets a new random UUID client id and an empty request id via
     * setHeaderResponse; the body remains null until setBody.
     */
    public DisattivaGpayRequest() {
        Header headerResponse = new Header();
        headerResponse.setClientid(UUID.randomUUID().toString());
        headerResponse.setRequestid("");
        setHeaderResponse(headerResponse);
    }

    public DisattivaGpayBodyRequest getBody() {
        return body;
    }

    public void setBody(DisattivaGpayBodyRequest body) {
        this.body = body;

    }

}
