/*
 * Pairs the inherited header fields with the ListaCarteBodyResponse body of the card list reply;
 * the body is null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.listaCarte;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class ListaCarteResponse extends BaseResponse {
    private ListaCarteBodyResponse body;

    public ListaCarteBodyResponse getBody() {
        return body;
    }

    public void setBody(ListaCarteBodyResponse body) {
        this.body = body;
    }

}
