/*
 * Request envelope for fetching a notice. Unlike the other requests here, it assigns the base
 * class's header field directly instead of calling setHeaderResponse. Its header gets no client id
 * or request id from these constructors.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class RecuperaInformativaRequest extends BaseResponse {

    private RecuperaInformativaBodyRequest body;

    public RecuperaInformativaRequest() {
        header = new Header();
        // The body is created eagerly, so it is never null after either constructor, even when no
        // values are given.
        body = new RecuperaInformativaBodyRequest();
    }

    public RecuperaInformativaRequest(String idWallet, String idInformativa, String tipo) {
        header = new Header();
        body = new RecuperaInformativaBodyRequest(idWallet, idInformativa, tipo);
    }
}
