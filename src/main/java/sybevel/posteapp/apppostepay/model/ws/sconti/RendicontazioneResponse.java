/*
 * Discount-report reply envelope: the inherited fields plus a RendicontazioneBodyResponse body
 * that stays null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class RendicontazioneResponse extends BaseResponse {
    private RendicontazioneBodyResponse body;

    public RendicontazioneBodyResponse getBody() {
        return body;
    }

    public void setBody(RendicontazioneBodyResponse body) {
        this.body = body;
    }
}
