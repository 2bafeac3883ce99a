/*
 * Response adding an untyped Object body to BaseResponse, so readers must cast it to its real
 * type.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.esegui;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class EseguiRichiestaResponse extends BaseResponse {
    private Object body;

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
