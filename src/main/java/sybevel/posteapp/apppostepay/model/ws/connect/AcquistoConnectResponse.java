/*
 * Wraps an AcquistoConnectBodyResponse as the body of a response whose shared fields come from the
 * ws package BaseResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class AcquistoConnectResponse
        extends sybevel.posteapp.apppostepay.model.ws.BaseResponse {

    private AcquistoConnectBodyResponse body;

    public AcquistoConnectBodyResponse getBody() {
        return body;
    }

    public void setBody(AcquistoConnectBodyResponse body) {
        this.body = body;
    }

}
