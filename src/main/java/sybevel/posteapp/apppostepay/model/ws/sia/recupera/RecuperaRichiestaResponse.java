/*
 * Serializable envelope returned by the retrieve call, which takes the shared header handling from
 * BaseResponse and adds a RecuperaRichiestaBodyResponse body that stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.recupera;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RecuperaRichiestaResponse extends BaseResponse implements Serializable {

    private RecuperaRichiestaBodyResponse body;

    public RecuperaRichiestaBodyResponse getBody() {
        return body;
    }

    public void setBody(RecuperaRichiestaBodyResponse body) {
        this.body = body;
    }
}
