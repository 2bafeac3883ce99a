/*
 * Response envelope whose body is the notice itself, not the RecuperaInformativaBodyResponse
 * wrapper. Callers read the fields straight from getBody.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecuperaInformativaResponse extends BaseResponse {
    private Informativa body;

    public Informativa getBody() {
        return body;
    }

    public void setBody(Informativa body) {
        this.body = body;
    }
}
