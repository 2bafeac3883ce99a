/*
 * Response envelope whose body is the notice-execution result, with both getter and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class EseguiInformativaResponse extends BaseResponse {
    private EseguiInformativaBodyResponse body;

    public EseguiInformativaBodyResponse getBody() {
        return body;
    }

    public void setBody(EseguiInformativaBodyResponse body) {
        this.body = body;
    }
}
