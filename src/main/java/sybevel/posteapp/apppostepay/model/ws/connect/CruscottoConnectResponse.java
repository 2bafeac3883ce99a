/*
 * Wraps a CruscottoConnectBodyResponse as the body of a response whose shared fields come from the
 * ws package BaseResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class CruscottoConnectResponse
        extends sybevel.posteapp.apppostepay.model.ws.BaseResponse {

    private CruscottoConnectBodyResponse body;

    public CruscottoConnectBodyResponse getBody() {
        return body;
    }

    public void setBody(CruscottoConnectBodyResponse body) {
        this.body = body;
    }

}
