/*
 * Wraps a CatalogoConnectBodyResponse as the body of a response whose shared fields come from the
 * ws package BaseResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class CatalogoConnectResponse
        extends sybevel.posteapp.apppostepay.model.ws.BaseResponse {

    private CatalogoConnectBodyResponse body;

    public CatalogoConnectBodyResponse getBody() {
        return body;
    }

    public void setBody(CatalogoConnectBodyResponse body) {
        this.body = body;
    }

}
