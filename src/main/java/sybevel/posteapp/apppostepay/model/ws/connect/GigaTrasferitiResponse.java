/*
 * Carries a GigaTrasferitiBodyResponse as its body, with the shared response fields inherited from
 * the ws package BaseResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class GigaTrasferitiResponse extends sybevel.posteapp.apppostepay.model.ws.BaseResponse {

    private GigaTrasferitiBodyResponse body;

    public GigaTrasferitiBodyResponse getBody() {
        return body;
    }

    public void setBody(GigaTrasferitiBodyResponse body) {
        this.body = body;
    }
}
